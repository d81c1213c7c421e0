/*
 * Checks that PlayServicesLocationProvider, which reads from LocationManager under Robolectric,
 * drops the fixes that arrive while the app's only activity is stopped and delivers again once the
 * activity restarts. The lifecycle monitor is registered before the activity is built, so it
 * follows that activity from creation. Each simulated fix is followed by a main-looper idle, so
 * its delivery has run before the next lifecycle step.
 */
package app.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityLifecycleMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationUpdatesTest {
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val monitor = ActivityLifecycleMonitor().also { app.registerActivityLifecycleCallbacks(it) }
    private val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun cancelScope() = scope.cancel()

    /**
     * A GPS-provider fix with only its latitude set; the latitude tells the fixes apart in the
     * assertion.
     */
    private fun at(latitude: Double) = Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude }

    private fun simulate(latitude: Double) {
        locationManager.simulateLocation(at(latitude))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Without Play Services (none under Robolectric) the updates come from LocationManager, and stop while the app is in the background. */
    @Test
    fun locationManagerUpdatesPauseInTheBackground() {
        // setup() takes the activity through create, start and resume, so the app is in the
        // foreground when collection begins.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup()
        val latitudes = mutableListOf<Double>()
        PlayServicesLocationProvider(app, monitor)
            .configureLocation(LocationRequestConfig(LocationRequestConfig.Accuracy.HIGH, 0f, 0L))
            .onEach { latitudes.add((it as LocationResult.Success).location.latitude) }
            .launchIn(scope)
        simulate(1.0)
        // Pause before stop, the order the platform uses; the fix at 2.0 arrives while the
        // activity is stopped.
        activity.pause().stop()
        simulate(2.0)
        activity.start().resume()
        simulate(3.0)
        // 2.0 is missing and 1.0 is not repeated, so only the fixes delivered in the foreground
        // were recorded.
        assertEquals(listOf(1.0, 3.0), latitudes)
    }
}
