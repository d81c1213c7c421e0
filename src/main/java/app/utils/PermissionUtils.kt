package app.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Requests waiting for their answer, by request code. The activities hand every
 * onRequestPermissionsResult to [handlePermissionResult], which finds the request here.
 */
private val pendingRequests = ConcurrentHashMap<Int, PermissionRequest>()

/** How to ask again for each waiting request, by request code. */
private val askAgain = ConcurrentHashMap<Int, () -> Unit>()

/**
 * Requests cancelled because another prompt was open ("only one set of permissions at a time"):
 * they are asked again once that prompt is answered.
 */
private val cancelledRequests = ConcurrentLinkedQueue<() -> Unit>()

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
    askAgain[requestCode] = { requestPermission(activity, permission, request) }
    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
}

/**
 * Completes the request made with [requestCode]. Empty [grantResults] mean the request was
 * cancelled, not answered: it waits, and is asked again once another prompt is answered. Codes that
 * no request of ours made are ignored.
 */
fun handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    val request = pendingRequests.remove(requestCode) ?: return
    val retry = askAgain.remove(requestCode)
    if (grantResults.isEmpty()) {
        retry?.let(cancelledRequests::add)
        return
    }
    request.onResult(grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    // Those waiting now, one after the other (one that the next cancels waits for its answer).
    generateSequence { cancelledRequests.poll() }.toList().forEach { it() }
}
