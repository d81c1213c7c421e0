package app.binding

import androidx.lifecycle.asFlow
import app.navigation.BottomNavState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

internal suspend fun screenFlatMapLatest(collector: FlowCollector<Any?>, latest: BottomNavState?) {
    // A null state emits nothing and completes instead of failing.
    collector.emitAll(latest?.liveData?.asFlow() ?: emptyFlow())
}
