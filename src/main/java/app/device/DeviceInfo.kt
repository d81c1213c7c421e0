package app.device

import android.os.Build

/** Facts about the device that the app sends to its site server. */
object DeviceInfo {
    /**
     * The user agent of the app's web views and requests: the platform's agent with the app's
     * own token, so the server can tell app requests from browser requests.
     */
    @JvmStatic
    fun userAgent(): String {
        val platform = System.getProperty("http.agent")
            ?: "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
        return "$platform Kurogo/Android"
    }
}
