package com.welbemex.beacon.common.campaign

import com.welbemex.beacon.common.framework.events.Event

/**
 * A source of proximity events (geofence transitions, ranged beacons) that campaign handlers
 * subscribe to.
 */
interface CampaignService<E> {
    fun events(): Event<E>

    /** Stops watching; no further events are published until the service runs again. */
    fun stop()
}
