/*
 * Feeds beacon intents to dispatchBeaconData and checks where each one arrives. A ranging intent
 * carries a Bundle of serialized AltBeacon beacons and a region under rangingData. Once the app's
 * beacon service is given a beacon to watch and started, it emits the ranged beacons converted to
 * its own Beacon type. A monitoring intent carries an inside flag and the region under
 * monitoringData, and it reaches the monitor notifiers registered on the application's
 * BeaconManager.
 */
package com.welbemex.beacon

import android.content.Intent
import android.os.Bundle
import beacon.dispatchBeaconData
import com.welbemex.beacon.ProximityTests.app
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.dependencies.DependencyProvider
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.Region
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.altbeacon.beacon.Beacon as AltBeacon

@RunWith(RobolectricTestRunner::class)
class BeaconBroadcastHandlerTest {
    private val uuid = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"

    /** AltBeacon's ranging intent reaches the beacon service's range notifier; a monitoring intent reaches the monitor notifiers. */
    @Test
    fun rangingAndMonitoringIntentsReachTheirNotifiers() {
        val beaconService = DependencyProvider.getComponent(app).beaconService
        val ranged = ArrayList<Collection<Beacon>>()
        beaconService.events().subscribe { ranged.add(it) }
        // The watched beacon has a null minor, and the emission still carries the minor actually
        // seen, 7.
        beaconService.setBeacons(listOf(Beacon(uuid, 1, null)))
        beaconService.startScanning()

        // A region with no identifiers; only its unique id appears in the expected output.
        val region = Region("proximity-0", null, null, null)
        val seen = AltBeacon.Builder().setId1(uuid).setId2("1").setId3("7").build()
        val ranging = Bundle().apply { putSerializable("beacons", arrayListOf(seen)); putSerializable("region", region) }
        dispatchBeaconData(app, Intent().putExtra("rangingData", ranging))
        // One emission holding one beacon, with the string ids parsed into major 1 and minor 7.
        assertEquals(listOf(listOf(Beacon(uuid, 1, 7))), ranged)

        val states = ArrayList<String>()
        BeaconManager.getInstanceForApplication(app).addMonitorNotifier(object : MonitorNotifier {
            override fun didEnterRegion(region: Region) { states.add("enter ${region.uniqueId}") }
            override fun didExitRegion(region: Region) { states.add("exit ${region.uniqueId}") }
            override fun didDetermineStateForRegion(state: Int, region: Region) { states.add("state $state") }
        })
        val monitoring = Bundle().apply { putBoolean("inside", true); putSerializable("region", region) }
        dispatchBeaconData(app, Intent().putExtra("monitoringData", monitoring))
        // The state callback comes before the enter callback, and with inside true the state is 1.
        assertEquals(listOf("state 1", "enter proximity-0"), states)
    }
}
