package app.permission

import android.app.Activity
import app.utils.PermissionRequest
import app.utils.handlePermissionResult

/** The permission calls under the names that ModuleActivity imports; app.utils' PermissionUtils does the work. */
fun requestPermission(activity: Activity, permission: String, request: PermissionRequest) =
    app.utils.requestPermission(activity, permission, request)

fun processPermissionRequestResult(requestCode: Int, grantResults: IntArray) =
    handlePermissionResult(requestCode, grantResults)
