/*
 * For each page-state URL the sequencer emits, publishes a new success result to responseState.
 * The navigation menu, user menu and site config hashes come from the URL's query parameters when
 * present, and otherwise from the last shared success result. For example, a URL with only
 * navigationMenuAPIState keeps the earlier user menu and site config hashes.
 */
package app.api

import app.url.KgoUrl

class NavigationStateCollect(private val sequencer: ApiSequencer) {
    suspend fun invokeSuspend() {
        sequencer.pageStateKgoUrls.collect { kgoUrl ->
            val existing = sequencer.responseShared.value as? ApiResult.SuccessResult
            // Deploy and login hashes never come from the URL, so they stay null until a success
            // result has been shared.
            val deployHash = existing?.deployHash
            val navigationMenuApiHash = kgoUrl.queryParameter("navigationMenuAPIState")
                ?: existing?.navigationMenuApiHash
            val userMenuApiHash = kgoUrl.queryParameter("userMenuAPIState")
                ?: existing?.userMenuApiHash
            val siteConfigApiHash = kgoUrl.queryParameter("siteConfigAPIState")
                ?: existing?.siteConfigApiHash
            val loginHash = existing?.loginHash
            sequencer.responseState.value =
                ApiResult.SuccessResult(
                    deployHash,
                    navigationMenuApiHash,
                    userMenuApiHash,
                    siteConfigApiHash,
                    loginHash
                )
        }
    }
}

/** The value of the query parameter [name] of a page-state URL; null when it has none. */
private fun KgoUrl.queryParameter(name: String): String? = getParameter(name)
