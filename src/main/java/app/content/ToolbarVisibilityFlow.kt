package app.content

import app.api.SiteConfigApiResponse
import i9.x0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToolbarVisibilityFlow(
    private val siteConfigState: x0_2<SiteConfigApiResponse?>
) : Flow<Boolean> {
    /**
     * Every upstream value is re-emitted, repeats included; equal consecutive values are not
     * filtered out.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        siteConfigState.collect { response ->
            // Shown unless a loaded config turns the top nav bar off
            collector.emit(response == null || response.siteHomeHasTopNavBar)
        }
    }
}
