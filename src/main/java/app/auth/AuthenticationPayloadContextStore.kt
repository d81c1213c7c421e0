package app.auth

import android.app.Activity
import android.content.Intent

/** Starts the activities that page JavaScript asks for, so their results come back by code. */
object AuthenticationPayloadContextStore {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun launchOnPayload(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
