/*
 * Adapts a flow of site config responses into a flow of their themes: collecting it collects the
 * upstream and forwards each response's siteTheme, or null when the response itself is null.
 */
package app.content.modal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.api.SiteConfigApiResponse
import theme.SiteTheme as TabbedContentState

internal class MappedFlow(
    private val upstream: Flow<SiteConfigApiResponse?>
) : Flow<TabbedContentState?> {
    override suspend fun collect(collector: FlowCollector<TabbedContentState?>) {
        upstream.collect(MappedFlowCollector(collector))
    }

    class MappedFlowCollector(
        private val collector: FlowCollector<TabbedContentState?>
    ) : FlowCollector<SiteConfigApiResponse?> {
        override suspend fun emit(value: SiteConfigApiResponse?) {
            collector.emit(value?.siteTheme)
        }
    }
}
