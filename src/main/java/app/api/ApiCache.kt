package app.api

import android.content.SharedPreferences

/**
 * The JSON cache of API responses, kept in SharedPreferences under one key per response:
 * "generalApiResponseKey" (the general result's hashes), "helloResponseJson", "menusResponseJson",
 * "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson" and
 * "locateSiteResponseJson". Values are written with a serializer and read back with a parser.
 */
class ApiCache(preferences: () -> SharedPreferences) {

    /** The preferences behind the cache, opened on first use. */
    class Store(private val preferencesSource: () -> SharedPreferences) {
        private val opened: SharedPreferences by lazy { preferencesSource() }

        fun getPreferences(): SharedPreferences = opened
    }

    @JvmField
    val store: Store = Store(preferences)

    val storage: Store
        get() = store

    /**
     * The value cached under [key], parsed with [parser]; null when nothing is cached or the cached
     * text no longer parses.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> read(key: String, parser: (String) -> Any?): T? {
        val json = store.getPreferences().getString(key, null) ?: return null
        return try {
            parser(json) as T?
        } catch (e: Exception) {
            null
        }
    }

    /** Writes [value] under [key] as the text [serializer] gives; a null value or text removes it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> store(key: String, value: T?, serializer: (T) -> Any?) {
        val json = value?.let { serializer(it) as String? }
        val editor = store.getPreferences().edit()
        if (json == null) editor.remove(key) else editor.putString(key, json)
        editor.apply()
    }

    fun <T> save(key: String, value: T?, serializer: (T) -> Any?) = store(key, value, serializer)

    fun <T> put(key: String, value: T?, serializer: (T) -> Any?) = store(key, value, serializer)
}
