/*
 * Maps each optional site configuration to its showTestTargetIndicator flag and emits false for a
 * null response. The wrapping collector forwards one Boolean per upstream value, in order.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.api.SiteConfigApiResponse

class BooleanMappedFlow(private val upstream: Flow<SiteConfigApiResponse?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanMappedCollector(collector))
    }

    class BooleanMappedCollector(private val delegate: FlowCollector<Boolean>) : FlowCollector<SiteConfigApiResponse?> {
        override suspend fun emit(value: SiteConfigApiResponse?) {
            delegate.emit(value?.showTestTargetIndicator ?: false)
        }
    }
}
