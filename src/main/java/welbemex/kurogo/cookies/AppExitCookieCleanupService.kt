package welbemex.kurogo.cookies

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.webkit.CookieManager
import timber.log.Timber

/**
 * Clears the session cookies when the app's task goes away (the user swipes the app out of the
 * recents list), so that a session does not outlive the app's task. ModuleActivity starts it on
 * resume when the manifest's meta-data IsEnabledAggressiveSessionCookieClearance is true, the app
 * is in the foreground and the service is not already running ([isRunning]).
 */
class AppExitCookieCleanupService : Service() {

    companion object {
        /** True from the service's creation until its destruction. */
        @JvmStatic
        @Volatile
        var isRunning: Boolean = false
            private set
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true
    }

    /** Started, it waits for the task's removal; it is not restarted once killed. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onTaskRemoved(rootIntent: Intent?) {
        Timber.d("App task removed: clearing session cookies")
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeSessionCookies(null)
        // Written to storage now: the process may end right after this.
        cookieManager.flush()
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }
}
