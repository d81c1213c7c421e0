package com.welbemex.beacon

/** The JobScheduler job ids of the proximity part. */
object JobIds {
    const val proximity_service_job_scheduler_id = 0x50524f58
}
