package com.welbemex.beacon.common.framework.logging

import scheduler.DefaultLogger

/** The proximity part's logger: the one shared [DefaultLogger]. */
val BeaconServiceLogger: BaseLogger = DefaultLogger.INSTANCE
