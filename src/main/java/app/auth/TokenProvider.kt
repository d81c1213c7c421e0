package app.auth

import android.content.SharedPreferences

/**
 * The device's push token, for the device registration with the site. The app has no push service
 * of its own: the token is the one stored under "push_token" by whatever
 * receives it, or null.
 */
class TokenProvider(private val preferences: () -> SharedPreferences) {
    suspend fun getToken(): String? = preferences().getString(PREF_KEY, null)

    companion object {
        const val PREF_KEY = "push_token"
    }
}
