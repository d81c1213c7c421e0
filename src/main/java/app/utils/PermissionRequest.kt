package app.utils

/**
 * What to do once a runtime permission request made through [requestPermission] is answered.
 * Either action may be null when the caller does not care about that outcome. Subclasses that need
 * the outcome as a value override [onResult].
 */
open class PermissionRequest(
    private val onGranted: (() -> Unit)?,
    private val onDenied: (() -> Unit)?
) {
    /** Called once, on the thread that delivers the activity's permission result. */
    open fun onResult(granted: Boolean) {
        if (granted) {
            onGranted?.invoke()
        } else {
            onDenied?.invoke()
        }
    }
}
