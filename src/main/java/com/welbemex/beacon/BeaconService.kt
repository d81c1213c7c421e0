/*
 * Ranges a chosen set of beacons with AltBeacon and publishes what each ranging pass sees through
 * events(). setBeacons records the wanted list and, while running, restarts ranging on it.
 * startScanning turns that list into one Region per beacon and ranges each one, and stop undoes
 * both. All three are synchronized, so state, beacons and regions change together.
 */
package com.welbemex.beacon

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.campaign.CampaignService
import com.welbemex.beacon.common.framework.logging.log
import com.welbemex.beacon.framework.AppContextHolder
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import com.welbemex.beacon.common.framework.events.Event

/**
 * Ranges the beacons of the live messages with AltBeacon and publishes each pass's beacons.
 * [setBeacons] says which beacons are wanted; [startScanning] (run by the proximity job) starts
 * ranging them; [stop] ends it.
 */
class BeaconService(val contextHolder: Lazy<AppContextHolder>) : CampaignService<Collection<Beacon>> {
    private val events = Event<Collection<Beacon>>()

    @Volatile
    var state: BeaconState = BeaconState.STOPPED
        private set

    @Volatile
    var beacons: List<Beacon> = emptyList()
        private set

    private var regions: List<Region> = emptyList()

    /**
     * Called for each region on each pass, so one publish holds one region's beacons. A null
     * collection publishes an empty list, and a missing id2 or id3 becomes null.
     */
    private val rangeNotifier = RangeNotifier { ranged, _ ->
        events.publish(ranged.orEmpty().map {
            Beacon(it.id1.toString(), it.id2?.toInt(), it.id3?.toInt())
        })
    }

    override fun events(): Event<Collection<Beacon>> = events

    /** The beacons to range; none stops the ranging. */
    @Synchronized
    fun setBeacons(wanted: List<Beacon>) {
        // This is list equality, so the same beacons in another order still count as a change and
        // restart the ranging.
        if (wanted == beacons) return
        beacons = wanted
        // While stopped, the list is only stored, and a later startScanning ranges it.
        if (state == BeaconState.RUNNING) {
            stop()
            if (wanted.isNotEmpty()) startScanning()
        }
    }

    @Synchronized
    fun startScanning() {
        if (state == BeaconState.RUNNING || beacons.isEmpty()) return
        val holder = contextHolder.value
        val manager = BeaconManager.getInstanceForApplication(holder.appContext)
        // The BeaconManager is per application, so the parser is added only when no registered
        // parser already has this layout.
        if (manager.beaconParsers.none { it.layout == IBEACON_LAYOUT }) {
            manager.beaconParsers.add(BeaconParser().setBeaconLayout(IBEACON_LAYOUT))
        }
        manager.addRangeNotifier(rangeNotifier)
        // Region ids run proximity-0, proximity-1, and so on. A null major or minor stays a null
        // identifier, which AltBeacon matches against any value.
        regions = beacons.mapIndexed { index, beacon ->
            Region(
                "proximity-$index",
                Identifier.parse(beacon.uuid),
                beacon.major?.let { Identifier.fromInt(it) },
                beacon.minor?.let { Identifier.fromInt(it) }
            )
        }
        regions.forEach { manager.startRangingBeacons(it) }
        state = BeaconState.RUNNING
        holder.log("Ranging ${regions.size} region(s)")
    }

    @Synchronized
    override fun stop() {
        // Returns early when already stopped, so repeated calls are harmless.
        if (state == BeaconState.STOPPED) return
        val manager = BeaconManager.getInstanceForApplication(contextHolder.value.appContext)
        regions.forEach { manager.stopRangingBeacons(it) }
        manager.removeRangeNotifier(rangeNotifier)
        regions = emptyList()
        state = BeaconState.STOPPED
    }

    companion object {
        const val IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"
    }
}
