package app.bridge

import android.content.Intent

/** Receives the result of an activity that JavaScript started through [JavaScriptBridge]. */
fun interface ActivityResultHandler {
    fun onResult(data: Intent?, resultCode: Int)
}
