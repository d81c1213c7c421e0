package app.location

import app.utils.PermissionRequest
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes the shared permission request of [provider] with the user's answer. The provider's
 * pending request is cleared first, so a later location request asks again after a denial.
 */
class PermissionResultCallback(
    private val provider: RequestForegroundLocationPermissionLocationProvider,
    private val deferred: CompletableDeferred<Boolean>,
) : PermissionRequest(null, null) {
    override fun onResult(granted: Boolean) {
        provider.permissionResult = null
        deferred.complete(granted)
    }
}
