/*
 * For each hello response from upstream, registers the device at that response's registerDevice
 * endpoint through the sequencer's ApiHolder and emits the result. Device id and key come from the
 * registration in use and may be null.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SiteJsonFlow(private val upstream: Flow<HelloResponse>, private val sequencer: ApiSequencer) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect { helloResponse ->
            val endpointCallback = sequencer.endpointCallback()
            val packageName = sequencer.appContext.packageName
            val registration = sequencer.registrationInUse()
            val deviceId = registration?.id
            val deviceKey = registration?.key

            // An endpoint callback and a package name are both required. Without either one, no
            // register call is made and null is emitted for that hello response.
            val registrationData = if (endpointCallback != null && packageName != null) {
                ApiHolder.RegistrationData(endpointCallback, packageName, deviceId, deviceKey)
            } else null

            val responseBody = registrationData?.let {
                sequencer.getApiHolder().register(helloResponse.apiEndpoints?.registerDevice, it)
            }

            collector.emit(responseBody)
        }
    }
}

/** The sequencer's API requests. */
private fun ApiSequencer.getApiHolder(): ApiHolder = apiHolder
