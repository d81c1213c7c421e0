package app.content

import app.api.TabInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** For a tab list, the tabs under each session as it changes. */
class DependencySwitch(
    private val sessionFlow: Flow<SessionKey>,
    private val dependencies: ContentCoordinator.Dependencies,
) : suspend (FlowCollector<ContentDependencies>, List<TabInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ContentDependencies>, tabs: List<TabInfo>) {
        sessionFlow.collect { session -> collector.emit(ContentDependencies(tabs, session)) }
    }
}
