package app.activity

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Runs the screen view model's events that need the activity (start an activity, show a
 * message, …) while the activity is started. A view model that is no [Source] sends none.
 */
class ViewModelEventCollector(
    private val viewModel: Any,
    private val activity: AppCompatActivity,
) : suspend (CoroutineScope) -> Unit {

    /** A view model with events for its activity. */
    interface Source {
        val activityEvents: Flow<(Activity) -> Unit>
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val source = viewModel as? Source ?: return
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            source.activityEvents.collect { event -> event(activity) }
        }
    }
}
