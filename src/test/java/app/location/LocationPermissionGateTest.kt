/*
 * Checks the gate that wraps a location provider and asks for fine location before handing on its
 * results. With the permission missing, three collectors of its flow wait on the request made
 * through the host activity, and a single denied answer, fed back through handlePermissionResult,
 * turns each of them into a PERMISSION_DENIED error. With the permission already granted, the
 * wrapped provider's result comes through unchanged and no request is made. Collection runs on an
 * unconfined scope, so each collector starts on the test thread at launchIn.
 */
package app.location

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.utils.handlePermissionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationPermissionGateTest {
    /**
     * A bare host for the permission request; an AppCompat theme is set before super.onCreate
     * because AppCompatActivity expects one.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    /**
     * Since this is an error other than PERMISSION_DENIED, the assertions can tell the wrapped
     * provider's result apart from one the gate produces itself.
     */
    private val located = LocationResult.Error(LocationError.Type.LOCATION_DISABLED) // what the wrapped provider gives
    private val gate = RequestForegroundLocationPermissionLocationProvider(
        object : LocationProvider {
            override fun configureLocation(locationRequestConfig: LocationRequestConfig) = flowOf<LocationResult>(located)
        },
        { activity }
    )
    private val config = LocationRequestConfig(LocationRequestConfig.Accuracy.MEDIUM, 0f, 0L)

    /**
     * Cancels any collector still waiting, so nothing outlives the test.
     */
    @After
    fun cancelScope() = scope.cancel()

    /**
     * Each call starts its own collection of a fresh flow and appends into the shared list; the
     * Job it returns is not kept.
     */
    private fun collect(into: MutableList<LocationResult>) =
        gate.configureLocation(config).onEach { into.add(it) }.launchIn(scope)

    @Test
    fun manyWaitersShareOneFineLocationPromptAndADenialGivesPermissionDenied() {
        val results = mutableListOf<LocationResult>()
        // All three start before any answer exists, so each one waits on the permission request.
        repeat(3) { collect(results) }
        val prompt = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), prompt.requestedPermissions.toList())
        // One answer to that one prompt completes every waiter.
        handlePermissionResult(prompt.requestCode, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Exactly three PERMISSION_DENIED errors and nothing else, so the wrapped provider's
        // result reached none of the waiters.
        assertEquals(List(3) { LocationResult.Error(LocationError.Type.PERMISSION_DENIED) }, results)
    }

    @Test
    fun grantedPermissionPassesThroughToTheProviderWithoutAPrompt() {
        // Granted before collection starts, so the gate finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val results = mutableListOf<LocationResult>()
        collect(results)
        // Null means the activity never received a permission request.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertEquals(listOf<LocationResult>(located), results)
    }
}
