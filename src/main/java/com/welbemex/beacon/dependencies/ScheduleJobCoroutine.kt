/*
 * Each time the component's jobState flow emits while the beacon service is STOPPED, schedules a
 * one-off job that runs ProximityPluginService, or logs when no JobScheduler is available.
 */
package com.welbemex.beacon.dependencies

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import com.welbemex.beacon.BeaconService
import com.welbemex.beacon.BeaconState
import com.welbemex.beacon.JobIds
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.common.framework.logging.log

class ScheduleJobCoroutine(
    private val component: DependencyComponent,
    private val beaconService: BeaconService
) {
    suspend fun invoke() {
        // The emitted value is ignored; only the service state at that moment decides.
        component.jobState.collect {
            if (beaconService.state == BeaconState.STOPPED) {
                val context = beaconService.contextHolder.value
                // Every schedule uses this one id, so a pending job with it is replaced rather
                // than added to.
                val jobId = JobIds.proximity_service_job_scheduler_id
                val jobScheduler = context.appContext.getSystemService(
                    JobScheduler::class.java
                )

                if (jobScheduler == null) {
                    context.log("Unable to get JobScheduler")
                } else {
                    val proximityPluginServiceComponent =
                        ComponentName(context.appContext, ProximityPluginService::class.java)
                    val jobBuilder =
                        JobInfo.Builder(jobId, proximityPluginServiceComponent)
                    // Not persisted, so it does not survive a reboot; latency and deadline of 1 ms
                    // make it run almost at once.
                    jobBuilder.setPersisted(false)
                    jobBuilder.setMinimumLatency(1)
                    jobBuilder.setOverrideDeadline(1)
                    val jobInfo = jobBuilder.build()
                    context.log("Scheduling job")
                    jobScheduler.schedule(jobInfo)
                }
            }
        }
    }
}
