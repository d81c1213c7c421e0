package app.activity

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.location.LocationManagerCompat
import app.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Prompts the user to switch location services on: a dialog whose positive button opens the
 * system's location settings (the answer arrives as an activity result). One prompt at a time:
 * callers that come while a prompt is open wait for it ([activeRequest]).
 */
class EnableLocationServiceRequester(
    private val activityResults: Flow<ActivityResult?>,
    private val getActivity: suspend () -> AppCompatActivity,
) {
    /** The prompt being shown; the dialog's buttons clear it and complete it. */
    @JvmField
    var activeRequest: CompletableDeferred<Unit>? = null

    /** Where the settings screen is started from and its button coroutine runs. */
    private val scope: CoroutineScope = MainScope()

    /** Answers whether location services are on, after prompting the user when they were off. */
    suspend fun enableLocationService(): Boolean {
        val activity = getActivity()
        if (isLocationEnabled(activity)) {
            return true
        }
        val request = withContext(Dispatchers.Main) {
            activeRequest ?: CompletableDeferred<Unit>().also { deferred ->
                activeRequest = deferred
                AlertDialog.Builder(activity)
                    .setTitle(R.string.location_services_title)
                    .setMessage(R.string.location_services_rqrd_body)
                    .setPositiveButton(R.string.ok, ScopedDialogClickListener(scope, this@EnableLocationServiceRequester, 0, deferred))
                    .setNegativeButton(R.string.cancel, PermissionDialogClickListener(0, this@EnableLocationServiceRequester, deferred))
                    .setCancelable(false)
                    .show()
            }
        }
        request.await()
        return isLocationEnabled(getActivity())
    }

    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    companion object {
        const val REQUEST_CODE_LOCATION_SETTINGS = 0x4C53

        /** Opens the location settings and suspends until the user comes back from them. */
        @JvmStatic
        suspend fun requestEnableLocationServiceInSettings(requester: EnableLocationServiceRequester) {
            val activity = requester.getActivity()
            @Suppress("DEPRECATION")
            activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_LOCATION_SETTINGS)
            requester.activityResults.first { it?.requestCode == REQUEST_CODE_LOCATION_SETTINGS }
        }
    }
}
