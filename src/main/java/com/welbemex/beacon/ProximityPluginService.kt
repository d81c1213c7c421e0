package com.welbemex.beacon

import android.app.job.JobParameters
import android.app.job.JobService
import com.welbemex.beacon.dependencies.DependencyProvider

/**
 * The proximity job (scheduled by ScheduleJobCoroutine while the beacon service is STOPPED):
 * starts ranging the wanted beacons.
 */
class ProximityPluginService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        DependencyProvider.getComponent(this).beaconService.startScanning()
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
