package app.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Shows the screen view model's state on the activity while it is started: the activity's title
 * (what the system shows for the task). A view model that is no [Source] has no such state.
 */
class ViewModelStateCollector(
    private val viewModel: Any,
    private val activity: AppCompatActivity,
) : suspend (CoroutineScope) -> Unit {

    /** A view model with state for its activity. */
    interface Source {
        val activityTitle: Flow<CharSequence?>
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val source = viewModel as? Source ?: return
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            source.activityTitle.collect { title ->
                if (title != null) {
                    activity.title = title
                }
            }
        }
    }
}
