package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.message.Message

/** Messages that are fetched on demand (from the message API or the store). */
fun interface DownloadResult {
    suspend fun fetch(): List<Message>
}
