package app.activity

import app.binding.EmptyViewModel
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity
import androidx.core.view.WindowInsetsControllerCompat

class EdgeToEdgeApplier(
    private val activity: ModuleActivity
) : FlowCollector<EmptyViewModel> {

    override suspend fun emit(value: EmptyViewModel) {
        // The controller picks its implementation by API level itself. The emitted value is
        // ignored.
        WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = false
    }
}
