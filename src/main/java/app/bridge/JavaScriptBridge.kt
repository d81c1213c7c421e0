package app.bridge

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

/**
 * What page JavaScript can ask of the app: start an activity and get its result back, or hand
 * over a payload for the page's native-API callback.
 */
interface JavaScriptBridge {
    val coroutineScope: CoroutineScope

    fun startActivityForHandler(intent: Intent, handler: ActivityResultHandler?, requestCode: Int)

    fun dispatchPayload(payload: JavaScriptPayload)
}
