package com.welbemex.beacon

/** Whether the beacon service is scanning. */
enum class BeaconState { STOPPED, RUNNING }
