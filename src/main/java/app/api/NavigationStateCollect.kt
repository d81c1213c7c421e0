package app.api

class NavigationStateCollect(private val sequencer: ApiSequencer) {
    suspend fun invokeSuspend() {
        sequencer.pageStateKgoUrls.collect { kgoUrl ->
            val existing = sequencer.responseShared.value as? ApiResult.SuccessResult
            val deployHash = existing?.deployHash
            // A hash given as a query parameter overrides the stored one, and absent parameters
            // keep the previous success value.
            val navigationMenuApiHash = kgoUrl.getParameter("navigationMenuAPIState")
                ?: existing?.navigationMenuApiHash
            val userMenuApiHash = kgoUrl.getParameter("userMenuAPIState")
                ?: existing?.userMenuApiHash
            val siteConfigApiHash = kgoUrl.getParameter("siteConfigAPIState")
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
