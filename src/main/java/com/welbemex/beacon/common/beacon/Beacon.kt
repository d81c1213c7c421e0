package com.welbemex.beacon.common.beacon

/**
 * A Bluetooth beacon as a message names it: its proximity UUID and, when set, its major and
 * minor numbers. A null major or minor matches any value.
 */
data class Beacon(
    val uuid: String,
    val major: Int? = null,
    val minor: Int? = null
)
