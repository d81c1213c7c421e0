package beacon

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import kotlinx.coroutines.Job
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.RegionViewModel
import org.altbeacon.beacon.logging.LogManager
import org.altbeacon.beacon.service.MonitoringData
import org.altbeacon.beacon.service.MonitoringStatus
import org.altbeacon.beacon.service.RangingData
import java.util.Collections

/**
 * Runs the handler for an element that was not delivered. If the handler succeeds, the incoming
 * exception is returned unchanged. If it throws, a new NoWhenBranchMatchedException wraps the error when there was no
 * incoming exception or the error is its cause. Otherwise the error is added as suppressed to the
 * incoming exception.
 */
fun callUndeliveredElement(
    undeliveredElement: (Any?) -> Unit,
    element: Any?,
    exception: NoWhenBranchMatchedException?
): NoWhenBranchMatchedException? = try {
    undeliveredElement.invoke(element)
    exception
} catch (e: Throwable) {
    if (exception == null || exception.cause == e) NoWhenBranchMatchedException(
        "Exception in undelivered element handler for $element",
        e
    ) else {
        exception.addSuppressed(e)
        exception
    }
}

fun dispatchBeaconData(context: Context, data: Intent?) {

    // Perform the beacon lib stuff (these methods contain no suspend functions)
    var monitoringData: MonitoringData? = null
    var rangingData: RangingData? = null
    val extras = data?.extras
    if (extras != null) {
        if (extras.getBundle("monitoringData") != null) {
            // The class loader is set before reading so the serialized region and beacons can be
            // unmarshalled.
            extras.getBundle("monitoringData")?.let { monitoringBundle ->
                monitoringBundle.setClassLoader(Region::class.java.classLoader)
                val region =
                    if (monitoringBundle["region"] != null) monitoringBundle.getSerializable(
                        "region"
                    ) as Region? else null
                // A missing "inside" key reads as false, which is treated as outside.
                val inside = monitoringBundle.getBoolean("inside")
                monitoringData =
                    MonitoringData(inside, region)
            }
        }
        if (extras.getBundle("rangingData") != null) {
            extras.getBundle("rangingData")?.let { rangingBundle ->
                rangingBundle.setClassLoader(Region::class.java.classLoader)
                val beacons =
                    if (rangingBundle["beacons"] != null) rangingBundle.getSerializable(
                        "beacons"
                    ) as Collection<*>? else null
                val region =
                    if (rangingBundle["region"] != null) rangingBundle.getSerializable(
                        "region"
                    ) as Region? else null
                rangingData =
                    RangingData(beacons as Collection<Beacon>?, region)
            }
        }
    }

    // When both are present, ranging data is dispatched before monitoring data.
    if (rangingData != null) {
        LogManager.d("k", "got ranging data")
        val beacons = rangingData?.beacons
        if (beacons == null) {
            LogManager.w(
                "k",
                "Ranging data has a null beacons collection"
            )
        }

        // Read-only view of the registered ranging notifiers
        val iterable = Collections.unmodifiableSet(BeaconManager.getInstanceForApplication(context).rangingNotifiers)

        val region = rangingData?.region

        iterable?.let {

            for (notifier in iterable) {
                // Run the notifier ranging callbacks
                notifier.didRangeBeaconsInRegion(beacons, region)
            }

        } ?: LogManager.d(
            "k",
            "but ranging notifier is null, so we're dropping it."
        )

        // Only regions that already have a view model get their ranged beacons published
        val rs: RegionViewModel? = if (BeaconManager.getInstanceForApplication(context).isRegionViewModelInitialized(region)) BeaconManager.getInstanceForApplication(context).getRegionViewModel(region) else null
        // Because the entry already exists, getOrPut only returns it here and never inserts a new
        // RegionViewModel (getRegionViewModel is a getOrPut on the manager's view models).
        if (rs != null) {
            BeaconManager.getInstanceForApplication(context).getRegionViewModel(region).rangedBeacons.postValue(beacons)
        }

    }

    if (monitoringData != null) {
        LogManager.d("k", "got monitoring data")

        // Read-only view of the registered monitoring notifiers
        val iterable = Collections.unmodifiableSet(BeaconManager.getInstanceForApplication(context).monitoringNotifiers)
        val insideState = if (monitoringData?.isInside!!) MonitorNotifier.INSIDE else MonitorNotifier.OUTSIDE

        val region = monitoringData?.region

        iterable?.let {
            for (mn in iterable) {
                val notifier = mn
                LogManager.d(
                    "k",
                    "Calling monitoring notifier: %s",
                    notifier
                )
                // Run the monitoring notifier callbacks
                notifier.didDetermineStateForRegion(insideState, region)

                // Each notifier call also updates the stored state for the region, creating one
                // with addLocalRegion when none is recorded.
                val monitoringStatus = MonitoringStatus.getInstanceForApplication(context)
                val oldState =
                    monitoringStatus.stateOf(region) ?: monitoringStatus.addLocalRegion(region)

                // Outside clears inside and zeroes lastSeenTime (markOutside). Inside sets inside and stamps lastSeenTime with elapsedRealtime (markInside),
                // a monotonic clock unaffected by wall-clock changes.
                if (insideState == 0) {
                    oldState.markOutside()
                }
                if (insideState == 1) {
                    oldState.markInside()
                }

                // Inside reports an entry, outside reports an exit
                if (insideState != 0) {
                    notifier.didEnterRegion(region)
                } else {
                    notifier.didExitRegion(region)
                }
            }
        }

        // Only regions that already have a view model get their state published
        val rs: RegionViewModel? = if (BeaconManager.getInstanceForApplication(context).isRegionViewModelInitialized(region)) BeaconManager.getInstanceForApplication(context).getRegionViewModel(region) else null
        if (rs != null) {
            BeaconManager.getInstanceForApplication(context).getRegionViewModel(region).regionState.postValue(insideState)
        }
    }


}

// Waits for each job in turn
suspend fun joinAll(jobs: ArrayList<Job>) {
    for (job in jobs) {
        job.join()
    }
}
