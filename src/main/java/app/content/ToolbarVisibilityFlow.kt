package app.content

import app.api.SiteConfigApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ToolbarVisibilityFlow(
    private val siteConfigState: StateFlow<SiteConfigApiResponse?>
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
