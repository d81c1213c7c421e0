package app.location

import android.location.Location
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Location updates handed to listeners: the first listener starts the updates of [provider], the
 * last one to leave stops them. Errors are not passed on.
 */
class LocationStream(
    private val provider: LocationProvider,
    private val config: LocationRequestConfig,
    private val scope: CoroutineScope,
) {
    private val listeners = CopyOnWriteArrayList<(Location) -> Unit>()
    private var job: Job? = null

    @Synchronized
    fun addListener(listener: (Location) -> Unit) {
        listeners.add(listener)
        if (job == null) {
            job = scope.launch {
                provider.configureLocation(config).collect { result ->
                    if (result is LocationResult.Success) {
                        listeners.forEach { it(result.location) }
                    }
                }
            }
        }
    }

    @Synchronized
    fun removeListener(listener: (Location) -> Unit) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            job?.cancel()
            job = null
        }
    }
}
