package com.welbemex.beacon.common.framework.logging

import com.welbemex.beacon.framework.AppContextHolder

/** Logs [message] as information from the proximity service. */
fun AppContextHolder.log(message: String) {
    BeaconServiceLogger.info(this, message)
}
