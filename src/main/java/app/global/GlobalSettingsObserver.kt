package app.global

import app.login.LoginUrlInfo
import app.prefs.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Follows the app-wide settings (the site list): keeps the latest in the app-wide cache
 * ([Preferences.cachedSite], which an app switch clears) and, when the list changes, drops a login
 * that waits for the site that was in use ([sessionEvents]).
 */
class GlobalSettingsObserver(
    scope: CoroutineScope,
    settings: Flow<Any?>,
    private val sessionEvents: MutableStateFlow<LoginUrlInfo?>,
) {
    init {
        settings.onEach { site ->
            val previous = Preferences.cachedSite
            Preferences.cachedSite = site
            if (previous != null && previous != site) {
                sessionEvents.value = null
            }
        }.launchIn(scope)
    }
}
