package app.applock

import android.content.SharedPreferences
import app.json.JsonUtils

/**
 * The app-lock settings that login API responses give per authority key: after [Entry.timeout]
 * (as the server counts it) the app asks to be unlocked, by [Entry.policy] and [Entry.mode].
 * Kept in [preferences] under "app-lock-<key>" as JSON.
 */
class AppLockRepository(private val preferences: () -> SharedPreferences) {

    data class Entry(
        val key: String,
        val timeout: Long,
        val policy: String?,
        val mode: String?,
    )

    fun put(entry: Entry) {
        val json = JsonUtils.createObjectNode { node ->
            node.put("timeout", entry.timeout)
            node.put("policy", entry.policy)
            node.put("mode", entry.mode)
        }
        preferences().edit().putString(prefKey(entry.key), json.toString()).apply()
    }

    fun remove(key: String) {
        preferences().edit().remove(prefKey(key)).apply()
    }

    private fun prefKey(key: String) = "app-lock-$key"
}
