package app.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Requests waiting for their answer, by request code. The activities hand every
 * onRequestPermissionsResult to [handlePermissionResult], which finds the request here.
 */
private val pendingRequests = ConcurrentHashMap<Int, PermissionRequest>()

private val nextRequestCode = AtomicInteger()

/**
 * Asks the user for [permission] and reports the answer to [request]. Each request gets its own
 * request code, so several requests can be waiting at once. The answer arrives only if [activity]
 * (or the activity that replaces it) passes its permission results to [handlePermissionResult].
 */
fun requestPermission(activity: Activity, permission: String, request: PermissionRequest) {
    // FragmentActivity accepts only request codes that fit in the lower 16 bits.
    val requestCode = nextRequestCode.getAndIncrement() and 0xFFFF
    pendingRequests[requestCode] = request
    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
}

/**
 * Completes the request made with [requestCode]. Empty [grantResults] mean the request was
 * interrupted, which counts as denied. Codes that no request of ours made are ignored.
 */
fun handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    val request = pendingRequests.remove(requestCode) ?: return
    val granted = grantResults.isNotEmpty() &&
        grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    request.onResult(granted)
}
