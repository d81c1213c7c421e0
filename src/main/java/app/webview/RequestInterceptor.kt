package app.webview

import android.webkit.JavascriptInterface
import org.json.JSONObject

/**
 * The page's request interception object, added to the web view as the JavaScript object
 * "interception". The page's script reports each request it is about to send (method, URL, body,
 * content type), its URL changes and other events; each report goes to [listener].
 */
class RequestInterceptor(@JvmField val listener: Listener) {

    interface Listener {
        fun onEvent(event: Event)
        fun onRequest(request: Request)
        fun onUrlChanged(url: String?)
    }

    /** One request the page is about to send. [body] is the form's fields as a JSON object. */
    class Request(
        @JvmField val url: String?,
        @JvmField val method: String?,
        @JvmField val contentType: String?,
        @JvmField val body: String?,
        @JvmField val containsFile: Boolean,
    )

    /** Any other page event: its type and its data (JSON text), if any. */
    class Event(
        @JvmField val type: String,
        @JvmField val data: String?,
    )

    /**
     * Called by the page with the JSON text `{url, method, contentType, body, containsFile}`;
     * `body` may be an object, which is passed on as its JSON text.
     */
    @JavascriptInterface
    fun onRequest(json: String) {
        val obj = JSONObject(json)
        listener.onRequest(
            Request(
                url = obj.optStringOrNull("url"),
                method = obj.optStringOrNull("method")?.uppercase(),
                contentType = obj.optStringOrNull("contentType"),
                body = obj.opt("body")?.takeUnless { it == JSONObject.NULL }?.toString(),
                containsFile = obj.optBoolean("containsFile", false),
            )
        )
    }

    @JavascriptInterface
    fun onUrlChanged(url: String?) {
        listener.onUrlChanged(url)
    }

    @JavascriptInterface
    fun onEvent(type: String, data: String?) {
        listener.onEvent(Event(type, data))
    }

    private fun JSONObject.optStringOrNull(key: String): String? =
        if (isNull(key)) null else optString(key)
}
