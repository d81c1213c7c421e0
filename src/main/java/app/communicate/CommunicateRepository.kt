package app.communicate

import app.api.RegistrationResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * The device's messages at the push-messaging service: fetched from the registration's messaging
 * URL with its device id and pass key ([getRequest] sends it).
 */
class CommunicateRepository(
    private val registration: StateFlow<RegistrationResponse?>,
    private val getRequest: suspend (CommunicateRequest) -> String?,
) {
    /** The messages as the service gives them; null before the device is registered or when the request fails. */
    suspend fun messages(): String? {
        val registration = registration.value ?: return null
        val url = registration.messagingUrl ?: return null
        return getRequest(CommunicateRequest(url, registration.id, registration.key))
    }
}
