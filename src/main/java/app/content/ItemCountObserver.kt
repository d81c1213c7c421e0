/*
 * Watches the content's item count through a chain of helper calls, and for each count delivered
 * launches an update of the repository's active index in the repository's scope.
 */
package app.content

import com.welbemex.beacon.http.d_2
import h5.a_2
import i9.l0_2
import i9.r_2
import kotlinx.coroutines.launch

class ItemCountObserver(
    private val owner: ScreenViewModelBinder,
) {
    suspend operator fun invoke() {
        d_2.q(
            d_2.t(
                r_2(
                    l0_2(
                        a_2.c(owner.contentState.itemCount),
                    ),
                ),
            ),
        ) { count ->
            owner.repository.scope.launch {
                // The count itself is passed as the tab index, and isViewPagerSync is false here,
                // unlike the selected-tab path, which passes true.
                UpdateActiveIndexContinuation(
                    repository = owner.repository,
                    tabIndex = count,
                    isViewPagerSync = false,
                ).invoke()
            }
        }
    }
}
