/*
 * Tests LocationProviderLocationRepository, which keeps a successful location in SharedPreferences
 * for a maximum age and otherwise asks a LocationProvider. The fake provider counts its calls in
 * asked and emits next. The clock is the now field, so a test ages a stored location by moving
 * now. The tests cover a stored success read by a new repository, errors not being kept, an empty
 * provider flow, and concurrent callers sharing one request.
 */
package app.location

import android.content.Context
import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CachedLocationRepositoryTest {
    private val config = LocationRequestConfig(LocationRequestConfig.Accuracy.MEDIUM, 0f, 0L)
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("locations", Context.MODE_PRIVATE)
    /**
     * The test clock starts at 1000 ms.
     */
    private var now = 1_000L
    private var asked = 0
    private var next: LocationResult = found(1.0)

    private fun found(latitude: Double) = LocationResult.Success(Location("gps").apply { this.latitude = latitude; longitude = 2.0 })

    private val provider = object : LocationProvider {
        override fun configureLocation(locationRequestConfig: LocationRequestConfig) = flow { asked++; emit(next) }
    }

    /**
     * The maximum age is 300000 ms. The clock and the preferences are passed as lambdas, so the
     * repository reads the test's now each time.
     */
    private fun repository() = LocationProviderLocationRepository(provider, config, 300_000L, { now }, { prefs })

    @Test
    fun storedSuccessIsServedWithinItsAgeAndFetchedAgainOnceExpired() = runBlocking {
        // Nothing is stored yet, so getFreshLocation is null. getLocationResult then asks the
        // provider and stores latitude 1.0.
        assertNull(repository().getFreshLocation())
        assertEquals(1.0, (repository().getLocationResult() as LocationResult.Success).location.latitude, 0.0)

        // A new repository (the next start) reads the stored success; at exactly the max age it is still fresh.
        now += 300_000L
        // next changes to 5.0, but the restarted repository still serves the stored 1.0 without
        // asking, and asked stays 1.
        next = found(5.0)
        val restarted = repository()
        assertEquals(1.0, (restarted.getLocationResult() as LocationResult.Success).location.latitude, 0.0)
        assertEquals(1, asked)

        // One ms past the maximum age (300001 ms), the stored location is no longer fresh. The
        // provider is asked, 5.0 comes back and asked reaches 2.
        now += 1
        assertNull(restarted.getFreshLocation())
        assertEquals(5.0, (restarted.getLocationResult() as LocationResult.Success).location.latitude, 0.0)
        assertEquals(2, asked)
    }

    @Test
    fun errorsAreNotKeptSoTheNextCallAsksAgain() = runBlocking {
        // The error is returned as it is but not stored, so getFreshLocation stays null and the
        // next call asks the provider again.
        next = LocationResult.Error(LocationError.Type.PERMISSION_DENIED)
        val repository = repository()
        assertEquals(next, repository.getLocationResult())
        assertNull(repository.getFreshLocation())
        next = found(3.0)
        assertEquals(next, repository.getLocationResult())
        assertEquals(2, asked)
    }

    @Test
    fun aFailedProviderRequestLeavesNothingForLaterCallsToAwait() = runBlocking {
        var empty = true
        val failing = object : LocationProvider {
            // While empty is true, the flow ends without emitting anything.
            override fun configureLocation(locationRequestConfig: LocationRequestConfig) = flow { asked++; if (!empty) emit(next) }
        }
        val repository = LocationProviderLocationRepository(failing, config, 300_000L, { now }, { prefs })
        // The empty flow surfaces as NoSuchElementException, which runBlocking rethrows to
        // assertThrows.
        assertThrows(NoSuchElementException::class.java) { runBlocking { repository.getLocationResult() } }
        empty = false
        // withTimeout fails the test after 5 seconds if this call waits on the failed request
        // instead of starting a new one. asked reaching 2 shows it asked afresh.
        assertEquals(next, withTimeout(5_000) { repository.getLocationResult() })
        assertEquals(2, asked)
    }

    @Test
    fun concurrentCallersShareOneProviderRequest() = runBlocking {
        val answer = MutableSharedFlow<LocationResult>()
        val waiting = object : LocationProvider {
            // The provider suspends in answer.first() until the test emits, which keeps the
            // request open while the callers pile up.
            override fun configureLocation(locationRequestConfig: LocationRequestConfig) = flow { asked++; emit(answer.first()) }
        }
        val repository = LocationProviderLocationRepository(waiting, config, 300_000L, { now }, { prefs })
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Three callers start at once, and Unconfined runs each one until it suspends waiting for
        // the result.
        val callers = List(3) { scope.async { repository.getLocationResult() } }
        // The one emission reaches the single waiting provider request. All three callers get
        // latitude 7.0 and asked is 1.
        answer.emit(found(7.0))
        assertEquals(List(3) { found(7.0).location.latitude }, callers.map { (it.await() as LocationResult.Success).location.latitude })
        assertEquals(1, asked)
    }
}
