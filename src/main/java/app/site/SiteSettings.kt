package app.site

import android.content.SharedPreferences
import android.os.Bundle
import app.api.SiteRequestState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

/** Preference key, and manifest meta-data name, of the site URL. */
private const val SITE_URL_KEY = "KurogoURL"

/** Preference key of the page to open first. */
private const val LAUNCH_URL_KEY = "launch_url"

/**
 * The site the app talks to. Its URL comes from the site preferences ([preferences], where the
 * hello response's root URL is kept under "KurogoURL"), else from the manifest's meta-data
 * "KurogoURL". Whoever changes the site (the app-switch reset) publishes the new URLs on [urls];
 * the API sequencer follows them through [requests] and [stateFlow].
 */
class SiteSettings(
    private val metaData: Bundle?,
    @JvmField val preferences: SharedPreferences
) {
    /**
     * Each published pair reaches the collectors, even when it equals the one before, so that a
     * reset of the same site still runs a fresh hello request. New collectors get the latest pair.
     */
    @JvmField
    val urls = MutableSharedFlow<SiteUrls>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The site changes, starting with the site in use. */
    val requests: Flow<SiteUrls> = urls

    /** What the hello request needs for each site: the URL it is sent to. */
    val stateFlow: Flow<SiteRequestState> = urls.map { SiteRequestState(it.siteUrl) }

    init {
        val siteUrl = currentUrl()
        urls.tryEmit(SiteUrls(siteUrl, preferences.getString(LAUNCH_URL_KEY, null) ?: siteUrl))
    }

    /**
     * The stored site URL, else the manifest's. Without either the app has no site to talk to, so
     * this throws.
     */
    fun currentUrl(): String =
        preferences.getString(SITE_URL_KEY, null)
            ?: metaData?.getString(SITE_URL_KEY)
            ?: throw IllegalStateException("No site URL: the manifest needs the meta-data \"$SITE_URL_KEY\"")
}
