package app.content.modal

import androidx.fragment.app.FragmentActivity

/** Shows [fragment] in [activity] (run it while the activity is resumed). */
internal class ShowFragmentAction(
    private val fragment: ContentDialogFragment,
    private val activity: FragmentActivity,
) {
    suspend fun run() {
        if (!fragment.isAdded && !activity.supportFragmentManager.isStateSaved) {
            fragment.show(activity.supportFragmentManager, ContentDialogFragment.TAG)
        }
    }
}
