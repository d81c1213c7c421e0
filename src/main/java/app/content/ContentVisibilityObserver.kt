package app.content

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.binding.ScrollToTopJob

class ContentVisibilityObserver(
    private val owner: ScreenViewModelBinder,
) {
    suspend operator fun invoke() {
        owner.contentState.selectedTab.asFlow().drop(0).filterNotNull().collectLatest {
            val webView = owner.webViewProvider.current()

            // Only an existing web view whose progress value is exactly false is scrolled to top.
            // A missing web view, or one still showing progress, instead has the tab index synced
            // with isViewPagerSync true.
            if (webView != null && webView.progressVisible.value == false) {
                webView.scope.launch {
                    ScrollToTopJob(webView = webView)
                        .invoke()
                }
            } else {
                owner.repository.scope.launch {
                    UpdateActiveIndexContinuation(
                        owner.repository,
                        it.tabIndex,
                        true,
                    )
                        .invoke(this)
                }
            }
        }
    }
}
