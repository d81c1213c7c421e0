package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.campaign.Campaign
import com.welbemex.beacon.common.database.beacon.Query
import com.welbemex.beacon.common.message.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CacheLookup(private val source: CampaignRepositoryImpl, private val key: String) {
  /**
   * launch runs in the receiver scope, so cancelling that scope also cancels the query job.
   */
  suspend fun CoroutineScope.lookup(): Pair<List<Campaign>, List<Message>> {
    return suspendCancellableCoroutine { continuation ->
      launch(source.ioDispatcher) {
        // Both queries run in one withDatabase block on the IO dispatcher while the caller stays
        // suspended.
        source.withDatabase {
          val campaignList = campaigns(key).fetch()
          val messages = messages(key).fetch()
          // Only deliver the result while the launched job is still active.
          if (isActive) {
            continuation.resume(Pair(campaignList, messages))
          }
        }
      }
        // A failed or cancelled job gives the caller its cause.
        .invokeOnCompletion { cause -> if (cause != null) continuation.cancel(cause) }
    }
  }

  /** The campaign rows of the messages with the geofence [key]. */
  private fun campaigns(key: String): Query<Campaign> = source.database.campaignsByKey(key, null)

  /** The messages with the geofence [key]. */
  private fun messages(key: String) = DownloadResult { source.getCampaignsByKey(key, null) }
}
