package app.login2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import app.browser.CustomTabsPackages
import app.url.KgoUrl
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Opens an external login: in a Custom Tab coloured like the app's top bar when a browser provides
 * them, else in the browser. When the user comes back (the activity result), the presenter's
 * onLoginResult fetches the login's outcome.
 */
class ExternalLoginLaunchBlock(
    private val presenter: ExternalLoginContentPresenter,
    private val loginKgoUrl: KgoUrl,
    private val context: Context,
    private val topNavigationBarThemeBackgroundColor: Flow<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val color = topNavigationBarThemeBackgroundColor.first()
        val activity = presenter.activityLifecycleMonitor.getActivity()
        val uri = Uri.parse(loginKgoUrl.url)
        val intent = if (CustomTabsPackages.findPackage(context) != null) {
            CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(color).build())
                .build()
                .intent
                .setData(uri)
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
        val launched = withContext(Dispatchers.Main) {
            try {
                @Suppress("DEPRECATION")
                activity.startActivityForResult(intent, REQUEST_CODE)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }
        if (!launched) {
            // Nothing could show the login, so none is running.
            presenter.loginInProgress = false
            return
        }
        presenter.activityResults.first()
        @Suppress("UNCHECKED_CAST")
        (presenter.onLoginResult as suspend () -> Unit)()
    }

    companion object {
        const val REQUEST_CODE = 0x4C47
    }
}
