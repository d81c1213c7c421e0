package app.activity

import android.os.Build
import app.binding.EmptyViewModel
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity
import r0.i1_2
import r0.j1_2
import r0.k1_2
import r0.m1_2

class EdgeToEdgeApplier(
    private val activity: ModuleActivity
) : FlowCollector<EmptyViewModel> {

    override suspend fun emit(value: EmptyViewModel) {
        // Makes sure the decor view is installed before the insets controller is used.
        activity.window.decorView
        // Levels are checked newest first, so a device takes the highest branch it meets. The
        // emitted value is ignored.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ->
                m1_2(activity.window)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                k1_2(activity.window)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                j1_2(activity.window)
            else ->
                i1_2(activity.window)
        }.n(false)
    }
}
