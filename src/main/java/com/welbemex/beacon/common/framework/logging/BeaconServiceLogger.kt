package com.welbemex.beacon.common.framework.logging

/** The proximity part's logger. */
object BeaconServiceLogger : BaseLogger()
