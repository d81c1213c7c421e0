package app.http

import android.content.Intent
import app.activity.ActivityResult
import app.auth.AuthenticationPayloadContextStore
import app.bridge.ActivityResultHandler
import app.bridge.JavaScriptBridge
import app.bridge.JavaScriptPayload
import i.f_2
import i9.a1_2
import i9.l0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class JavaScriptWebBridge(
  override val coroutineScope: CoroutineScope,
  val activityResult: a1_2<ActivityResult>,
  val onNewJavaScriptCallbackPayload: (JavaScriptPayload) -> Unit,
  val payloadHandler: suspend () -> f_2
): JavaScriptBridge {
  override fun startActivityForHandler(
    intent: Intent,
    handler: ActivityResultHandler?,
    requestCode: Int
  ) {
    // The call returns at once. The payload, the launch and the wait for a result all run in
    // coroutineScope.
    coroutineScope.launch {
      val payloadResult = payloadHandler()
      AuthenticationPayloadContextStore.launchOnPayload(payloadResult, intent, requestCode)
      // first() stops after the first result with this request code. It suspends until one arrives
      // or the scope is cancelled.
      FilteredFlow(l0_2(activityResult), requestCode).first().let { activityResult ->
        handler?.onResult(activityResult.data, activityResult.resultCode)
      }
    }
  }

  override fun dispatchPayload(payload: JavaScriptPayload) {
    onNewJavaScriptCallbackPayload(payload)
  }
}
