package app.activity

import androidx.appcompat.app.AppCompatActivity
import app.binding.NavigationMenuViewModel2
import kotlinx.coroutines.CoroutineScope
import welbemex.kurogo.activity.ModuleActivity

/**
 * Applies the screen view model's state to the activity's window while the activity lives: the
 * status bar that [EdgeToEdgeConfigurer] sets while the content frame shows the splash.
 */
class ViewModelStateCollector(
    private val viewModel: Any,
    private val activity: AppCompatActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        EdgeToEdgeConfigurer(viewModel as NavigationMenuViewModel2, activity as ModuleActivity)()
    }
}
