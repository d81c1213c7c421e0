package app.activity

import android.os.Build
import app.binding.EmptyViewModel
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity
import androidx.core.view.WindowInsetsControllerCompat

class EdgeToEdgeApplier(
    private val activity: ModuleActivity
) : FlowCollector<EmptyViewModel> {

    override suspend fun emit(value: EmptyViewModel) {
        // Makes sure the decor view is installed before the insets controller is used.
        activity.window.decorView
        // WindowInsetsControllerCompat picks the controller for the device's API level. The
        // emitted value is ignored.
        WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = false
    }
}
