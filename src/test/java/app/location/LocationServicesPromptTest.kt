/*
 * Drives LocationPermissionRequester while device location services are off: it shows an alert
 * dialog, and the test presses one of its buttons. The negative button ends the flow's output at a
 * single LOCATION_DISABLED error. The positive button starts the location source settings screen
 * for a result; after services are switched on and that result is emitted on the shared
 * activity-result flow, a simulated fix comes out as a success. The lifecycle monitor is
 * registered on the application before the activity is built, so it receives that activity's
 * callbacks from creation.
 */
package app.location

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationServicesPromptTest {
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val monitor = ActivityLifecycleMonitor().also { app.registerActivityLifecycleCallbacks(it) }
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    /**
     * The one extra buffer slot lets tryEmit, which never suspends, hold the result for a
     * collector that is not ready yet instead of failing.
     */
    private val activityResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 1)
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Filled by the collector in locateWithServicesOff and read by both tests' assertions.
     */
    private val results = mutableListOf<LocationResult>()

    @After
    fun cancelScope() = scope.cancel()

    /** Asks the device provider for locations with location services off; gives the prompt it shows. */
    private fun locateWithServicesOff(): AlertDialog {
        // Switched off before the flow starts, so the requester sees services disabled from the
        // outset.
        locationManager.setLocationEnabled(false)
        LocationPermissionRequester(app, monitor, activityResults)
            .configureLocation(LocationRequestConfig(LocationRequestConfig.Accuracy.HIGH, 0f, 0L))
            .onEach { results.add(it) }
            .launchIn(scope)
        // Runs the posted main-thread work so the dialog is up before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        // Throws ClassCastException if the latest dialog is not an AppCompat AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Idling after the click lets the button's handler, and anything it posts, run before the
     * assertions.
     */
    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cancellingThePromptGivesLocationDisabled() {
        click(locateWithServicesOff(), DialogInterface.BUTTON_NEGATIVE)
        // List equality also proves that nothing else, such as a location, was emitted.
        assertEquals(listOf(LocationResult.Error(LocationError.Type.LOCATION_DISABLED)), results)
    }

    @Test
    fun switchingServicesOnInTheSettingsStartsTheLocations() {
        click(locateWithServicesOff(), DialogInterface.BUTTON_POSITIVE)
        // The positive button must have started the settings screen for a result; its request code
        // is sent back below.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        // The user switches location on and comes back.
        locationManager.setLocationEnabled(true)
        // The result code is RESULT_CANCELED, yet locations still start, so what the requester
        // acts on is that services are now on, not the code it gets back.
        activityResults.tryEmit(ActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null))
        shadowOf(Looper.getMainLooper()).idle()
        // Only the latitude is set; 4.0 is the value the assertion looks for.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 4.0 }
        locationManager.simulateLocation(location)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one result arrived, so no error was emitted before the
        // fix.
        assertEquals(4.0, (results.single() as LocationResult.Success).location.latitude, 0.0)
    }
}
