/*
 * Awaits the repository's message API and returns what the repository's process makes of that
 * collection.
 */
package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.message.Message

class MessageRefresh(
    private val repository: MessageRepository
) {
    suspend fun refresh(): Collection<Message> {
        // Created once and stored on the repository, so later refreshes reuse it.
        val messageApi = repository.api ?: run {
            val messageApi = repository.apiProvider.create()
            repository.api = messageApi
            messageApi
        }
        val collection = messageApi.await()

        return repository.process(collection)
    }
}
