package app.activity

import app.binding.NavigationMenuViewModel2
import welbemex.kurogo.activity.ModuleActivity

class EdgeToEdgeConfigurer(
    private val state: NavigationMenuViewModel2,
    private val activity: ModuleActivity
) {

    /**
     * Returns only when titleState completes. Each EmptyViewModel it emits reapplies the window
     * setting.
     */
    suspend operator fun invoke() {
        state.titleState.collect(
            ActivityInstanceFilter(EdgeToEdgeApplier(activity))
        )
    }
}
