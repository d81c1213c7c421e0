package app.content

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ItemCountObserver(
    private val owner: ScreenViewModelBinder,
) {
    suspend operator fun invoke() {
        owner.contentState.itemCount.asFlow()
            .filterNotNull()
            .drop(1)
            .distinctUntilChanged()
            .collectLatest { count ->
            owner.repository.scope.launch {
                // Each update is launched in the repository scope, not the collecting coroutine.
                // Cancelling this observer therefore does not cancel an update already started.
                UpdateActiveIndexContinuation(
                    owner.repository,
                    count,
                    false,
                ).invoke(this)
            }
        }
    }
}
