package app.message

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Shows short-lived messages in the resumed activity ([activityProvider] waits for one): a modal
 * message as a dialog that can't be cancelled, any other as a snackbar above [anchorViewId] (the
 * bottom navigation) when the activity has that view. [show] returns at once; the message shows
 * as soon as there is an activity and stays until [Shown.dismiss].
 */
class TransientMessageHelper(
    private val activityProvider: suspend () -> Activity,
    private val anchorViewId: Int,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val messageStateSource = MutableStateFlow<TransientMessage?>(null)

    /** The last message shown with [TransientMessage.setsState] that is still up, or null. */
    val messageState: StateFlow<TransientMessage?> = messageStateSource

    fun show(message: TransientMessage): Shown {
        if (message.setsState) {
            messageStateSource.value = message
        }
        val shown = Shown(message)
        shown.job = scope.launch {
            val activity = activityProvider()
            if (activity.isFinishing) return@launch
            shown.view = if (message.isModal) {
                AlertDialog.Builder(activity)
                    .setMessage(message.message)
                    .setCancelable(false)
                    .show()
            } else {
                val root = activity.findViewById<View>(android.R.id.content) ?: return@launch
                Snackbar.make(root, message.message, Snackbar.LENGTH_INDEFINITE).apply {
                    activity.findViewById<View>(anchorViewId)?.let { setAnchorView(it) }
                    message.actionText?.let { text -> setAction(text) { message.action?.invoke() } }
                    show()
                }
            }
        }
        return shown
    }

    /** One message that was shown; [dismiss] takes it down (or stops it from showing). */
    inner class Shown internal constructor(private val message: TransientMessage) {
        internal var job: Job? = null
        internal var view: Any? = null

        fun dismiss() {
            scope.launch {
                job?.cancel()
                when (val shownView = view) {
                    is Dialog -> shownView.dismiss()
                    is Snackbar -> shownView.dismiss()
                }
                view = null
                if (messageStateSource.value === message) {
                    messageStateSource.value = null
                }
            }
        }
    }

    /**
     * A message: its text, whether it blocks the screen ([isModal]) and whether it is published
     * as [messageState] while it shows ([setsState]).
     */
    data class TransientMessage @JvmOverloads constructor(
        @JvmField val message: String,
        @JvmField val isModal: Boolean,
        @JvmField val setsState: Boolean,
        /** The label of the snackbar's action button, if it has one, and what a tap on it does. */
        @JvmField val actionText: String? = null,
        @JvmField val action: (() -> Unit)? = null,
    )
}
