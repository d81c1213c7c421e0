package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.campaign.MessageFilter
import com.welbemex.beacon.common.database.beacon.CampaignQueries
import com.welbemex.beacon.common.framework.exceptions.HttpException
import com.welbemex.beacon.common.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.welbemex.beacon.common.framework.events.Event

/**
 * The campaign data: the messages fetched from the message API, kept in the campaign store.
 *
 * [refreshMessages] fetches the messages, drops the expired ones, stores the live and upcoming
 * ones and publishes them on [messagesUpdatedEvent]; a failed fetch is published on
 * [fetchMessagesErrorEvent] and thrown.
 */
class CampaignDataRepository(
    private val campaignRepository: CampaignRepository,
    private val campaignQueries: CampaignQueries,
    private val messageRefresh: MessageRefresh,
    private val messagesUpdatedEvent: Event<Collection<Message>>,
    private val fetchMessagesErrorEvent: Event<HttpException>,
    private val getCurrentTimestampSeconds: () -> Long
) {
    suspend fun refreshMessages() {
        val result = try {
            filterMessages(DownloadResult { messageRefresh.refresh().toList() }, getCurrentTimestampSeconds())
        } catch (exception: HttpException) {
            fetchMessagesErrorEvent.publish(exception)
            throw exception
        }
        val kept = result.live + result.upcoming
        withContext(Dispatchers.IO) {
            campaignQueries.replaceAll(kept)
        }
        messagesUpdatedEvent.publish(kept)
    }

    /** The stored messages with the geofence [geofenceId] that are live at [timestamp]. */
    suspend fun getGeofenceMessages(geofenceId: String, timestamp: Long): List<Message> =
        campaignRepository.getCampaignsByKey(geofenceId, timestamp)

    /** The stored messages with a beacon matching [beacon] that are live at [timestamp]. */
    suspend fun getBeaconMessages(beacon: Beacon, timestamp: Long): List<Message> =
        campaignRepository.getBeaconMessages(beacon, timestamp)

    /** All stored messages. */
    suspend fun getAllMessages(): List<Message> = campaignRepository.getAllCampaigns()

    /** The stored messages that are live at [timestamp]. */
    suspend fun getLiveMessages(timestamp: Long): List<Message> =
        getAllMessages().filter { MessageFilter.isLive(it, timestamp) }
}
