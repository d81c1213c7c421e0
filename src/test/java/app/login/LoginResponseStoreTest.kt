/*
 * Feeds login and logout events for two site keys into LoginResponseStore and checks what it
 * writes to the "login" preferences. A login stores its logout token, user attributes, refresh URL
 * and app-lock settings under names ending in the key. A logout for one key clears those four
 * entries, while the other key's token and refresh URL stay.
 */
package app.login

import android.content.Context
import app.api.AuthEvent
import app.applock.AppLockRepository
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginResponseStoreTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)

    /**
     * handleResponse must call back before it returns, because done is checked right after the
     * call.
     */
    private fun handle(json: String) {
        var done = false
        LoginResponseStore.instance.handleResponse(AuthEvent.fromJson(json)) { done = true }
        assertTrue(done)
    }

    private fun login(key: String) = handle(
        """{"type":"login","key":"$key","successful":true,"logoutToken":"tok-$key","userAttributes":{"name":"A"},
           "refreshUserApiUrl":"https://s/api/$key","appLockTimeout":60,"appLockPolicy":"p","appLockMode":"m"}"""
    )

    @Test
    fun loginKeepsTheResponsePerKeyAndLogoutRemovesOnlyThatKey() {
        @Suppress("OPT_IN_USAGE")
        LoginResponseStore.init(GlobalScope, { AppLockRepository { prefs } }, { prefs }, { null })
        login("site"); login("other")
        assertEquals("tok-site", prefs.getString("logout-token-site", null))
        assertEquals("""{"name":"A"}""", prefs.getString("user-attributes-site", null))
        assertEquals("https://s/api/site", prefs.getString("refresh-user-api-url-site", null))
        // The three separate app-lock fields of the login come back as one JSON object.
        assertEquals("""{"timeout":60,"policy":"p","mode":"m"}""", prefs.getString("app-lock-site", null))

        handle("""{"type":"logout","key":"site","successful":true}""")
        // The assertion message names the prefix whose entry was left behind.
        listOf("logout-token-", "user-attributes-", "refresh-user-api-url-", "app-lock-").forEach {
            assertNull(it, prefs.getString(it + "site", null))
        }
        assertEquals("tok-other", prefs.getString("logout-token-other", null))
        assertEquals("https://s/api/other", prefs.getString("refresh-user-api-url-other", null))
    }
}
