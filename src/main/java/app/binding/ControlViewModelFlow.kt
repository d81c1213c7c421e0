/*
 * Maps a flow of TabbedContentState values to their browserState by wrapping each downstream
 * collector, so collecting this flow collects upstream and forwards each value's browser state in
 * turn.
 */
package app.binding

import app.state.InternalBrowserState
import theme.SiteTheme as TabbedContentState
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ControlViewModelFlow(
    private val upstream: Flow<TabbedContentState?>,
) : Flow<InternalBrowserState?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<InternalBrowserState?>) =
        upstream.collect(ControlViewModelCollector(collector))

    private class ControlViewModelCollector(
        private val collector: FlowCollector<InternalBrowserState?>,
    ) : FlowCollector<TabbedContentState?> {
        // A null state is forwarded as null rather than skipped.
        override suspend fun emit(value: TabbedContentState?) =
            collector.emit(value?.browserState)
    }
}
