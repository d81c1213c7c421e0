/*
 * Selects a tab for an app link. A link whose path contains "kurogo_messaging" waits for the
 * messaging tab index, and any other link uses null. onTabSelected then receives that index with
 * the target.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import app.url.KgoUrl

class HandleAppLinkAction(
        private val handler: AppLinkHandler,
        private val link: KgoUrl,
        private val target: AppLinkTarget
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null path counts as not a messaging link.
        val isMessagingDeepLink = link.path?.contains("kurogo_messaging") == true
        val tabIndex = if (isMessagingDeepLink) {
            // Force the deep link to the messaging tab
            handler.getMessagingTabIndex()
        } else {
            null
        }

        handler.onTabSelected(tabIndex, target)
    }

}
