/*
 * Sorts one fetch of messages into expired, live and future lists by comparing each schedule
 * against now, in three passes; a null start or end sets no bound.
 */
package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.campaign.FilterResult
import com.welbemex.beacon.common.message.Message

suspend fun filterMessages(downloadResult: DownloadResult, now: Long): FilterResult {
    // Fetched once, so all three passes classify the same list.
    val fetch = downloadResult.fetch()
    val expiredMessages = ArrayList<Message>()
    for (message in fetch) {
        val time2 = message.schedule.endTime
        if (time2 != null && time2 <= now) {
            expiredMessages.add(message)
        }
    }
    val liveMessageFilteredList = ArrayList<Message>()
    for (element in fetch) {
        val time3 = element.schedule.startTime
        if (time3 != null && time3 > now) {
            // In the future.
            continue
        }
        val time4 = element.schedule.endTime
        // An end equal to now already counts as past: with now 100, end 100 is expired, while
        // start 100 is live.
        if (time4 != null && time4 <= now) {
            // In the past.
            continue
        }
        liveMessageFilteredList.add(element)
    }
    val list2 = ArrayList<Message>()
    for (elements in fetch) {
        val time5 = elements.schedule.startTime
        if (time5 != null && time5 > now) {
            list2.add(elements)
        }
    }
    return FilterResult(
        expiredMessages,
        liveMessageFilteredList,
        list2
    )
}
