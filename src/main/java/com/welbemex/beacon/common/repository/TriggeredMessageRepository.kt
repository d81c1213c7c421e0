/*
 * Stores each message's last trigger time as a Long under a prefixed key in SharedPreferences.
 * setTriggered writes those times, getLastTriggerTimestampSeconds reads them, and updateMessages
 * removes the keys of messages that are no longer present.
 */
package com.welbemex.beacon.common.repository

import android.content.SharedPreferences
import com.welbemex.beacon.common.message.Message

/** When each message last triggered (epoch seconds), kept in [preferences] by message id. */
class TriggeredMessageRepository(private val preferences: SharedPreferences) {

    fun getLastTriggerTimestampSeconds(message: Message): Long? {
        val key = keyOf(message.id)
        // contains is checked first, so a message that never triggered gives null rather than the
        // 0 default.
        return if (preferences.contains(key)) preferences.getLong(key, 0L) else null
    }

    fun setTriggered(messages: Collection<Message>, timestampSeconds: Long) {
        val editor = preferences.edit()
        for (message in messages) {
            editor.putLong(keyOf(message.id), timestampSeconds)
        }
        // apply saves all the messages in one asynchronous write.
        editor.apply()
    }

    /** Forgets the messages that are no longer among [messages]. */
    fun updateMessages(messages: Collection<Message>) {
        val keep = messages.map { keyOf(it.id) }.toSet()
        val editor = preferences.edit()
        for (key in preferences.all.keys) {
            // The prefix check leaves any other keys in the same preferences file untouched.
            if (key.startsWith(PREFIX) && key !in keep) {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    private fun keyOf(id: String) = PREFIX + id

    companion object {
        const val PREFERENCES_NAME = "proximity_triggered_messages"
        private const val PREFIX = "triggered-"
    }
}
