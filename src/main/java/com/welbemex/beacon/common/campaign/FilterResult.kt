package com.welbemex.beacon.common.campaign

import com.welbemex.beacon.common.message.Message

/** Messages split by their time window: already ended, live now, and not yet started. */
data class FilterResult(
    val expired: List<Message>,
    val live: List<Message>,
    val upcoming: List<Message>
)
