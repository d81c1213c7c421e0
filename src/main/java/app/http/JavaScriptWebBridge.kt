/*
 * Links the JavaScript bridge to activity results. A start request launches a coroutine that gets
 * the activity, hands it the intent and request code through the payload store, then waits for the
 * first result carrying that request code and forwards its data and result code to the handler.
 */
package app.http

import android.content.Intent
import app.activity.ActivityResult
import app.auth.AuthenticationPayloadContextStore
import app.bridge.ActivityResultHandler
import app.bridge.JavaScriptBridge
import app.bridge.JavaScriptPayload
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class JavaScriptWebBridge(
  override val coroutineScope: CoroutineScope,
  val activityResult: MutableSharedFlow<ActivityResult>,
  val onNewJavaScriptCallbackPayload: (JavaScriptPayload) -> Unit,
  val payloadHandler: suspend () -> AppCompatActivity
): JavaScriptBridge {
  override fun startActivityForHandler(
    intent: Intent,
    handler: ActivityResultHandler?,
    requestCode: Int
  ) {
    // Cancelling this scope abandons the wait, and the handler is then never called.
    coroutineScope.launch {
      val payloadResult = payloadHandler()
      AuthenticationPayloadContextStore.launchOnPayload(payloadResult, intent, requestCode)
      // first() stops collecting after one match; results emitted before collection begins are
      // seen only if the shared flow replays them.
      FilteredFlow(activityResult.filterNotNull(), requestCode).first().let { activityResult ->
        handler?.onResult(activityResult.data, activityResult.resultCode)
      }
    }
  }

  override fun dispatchPayload(payload: JavaScriptPayload) {
    onNewJavaScriptCallbackPayload(payload)
  }
}
