package app.activity

import app.binding.NavigationMenuViewModel2
import welbemex.kurogo.activity.ModuleActivity

class EdgeToEdgeConfigurer(
    private val state: NavigationMenuViewModel2,
    private val activity: ModuleActivity
) {

    /**
     * Returns only when errorState completes. Each EmptyViewModel it emits reapplies the window
     * setting.
     */
    suspend operator fun invoke() {
        state.errorState.collect(
            ActivityInstanceFilter(EdgeToEdgeApplier(activity))
        )
    }
}
