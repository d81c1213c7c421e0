/*
 * Finds the position of the tab whose id is "messaging". It first suspends until login leaves its
 * Started or FetchedJson phase, then until a non-null hello response exists, and then until the
 * tabbed content has emitted once. It returns null when the tab configuration is not a
 * TabbedResult or no tab matches.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import app.api.HelloApiResponse
import app.api.TabbedResult
import app.login.LoginState

class AppLinkHandler(val coroutineScope: CoroutineScope,
                     val hello: StateFlow<HelloApiResponse?>,
                     val loginRequestState: Flow<LoginState>,
                     val tabbedContent: Flow<Unit>,
                     val onTabSelected: (Int?, AppLinkTarget)->Unit,
) {
    suspend fun getMessagingTabIndex(): Int? {
        // Wait while login is in the Started or FetchedJson state
        loginRequestState.takeWhile {
            // takeWhile stops at the first state that is neither phase, so collect() returns as
            // soon as login moves on or the flow completes.
            it is LoginState.Started || it is LoginState.FetchedJson
        }.collect()

        // Suspends while hello is still null.
        val helloData = hello.filterNotNull().first()
        val tabConfig = helloData.tabConfiguration
        if(tabConfig !is TabbedResult) {
            return null
        }

        // Wait for content to load
        tabbedContent.first()

        val messagingId = tabConfig.tabInfos.indexOfFirst {
            it.id == "messaging"
        }
        // indexOfFirst gives -1 when nothing matches; this maps it to null.
        return if(messagingId >= 0) { messagingId } else { null }
    }
}
