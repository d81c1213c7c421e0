/*
 * Watches the selected tab through a chain of helper calls, and for each value delivered either
 * scrolls the current web view to the top or syncs the repository's active index.
 */
package app.content

import com.welbemex.beacon.http.d_2
import h5.a_2
import i9.l0_2
import kotlinx.coroutines.launch
import app.binding.ScrollToTopJob

class ContentVisibilityObserver(
    private val owner: ScreenViewModelBinder,
) {
    suspend operator fun invoke() {
        d_2.q(l0_2(d_2.i(a_2.c(owner.contentState.selectedTab), 0))) {
            val webView = owner.webViewProvider.current()

            // The scroll happens only when a web view exists and its progress flag is exactly
            // false; a null or true flag, or no web view, falls to the index update using the
            // delivered tab index.
            if (webView != null && webView.progressVisible.value == false) {
                // Each branch launches into its own scope instead of running inline, so the
                // delivery block returns without waiting for the scroll or the update.
                webView.scope.launch {
                    ScrollToTopJob(webView = webView)
                        .invoke()
                }
            } else {
                owner.repository.scope.launch {
                    UpdateActiveIndexContinuation(
                        repository = owner.repository,
                        tabIndex = it.tabIndex,
                        isViewPagerSync = true,
                    )
                        .invoke()
                }
            }
        }
    }
}
