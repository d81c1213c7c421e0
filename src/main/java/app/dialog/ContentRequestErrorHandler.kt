package app.dialog

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Shows the error of a failed content request as a dialog in the resumed activity
 * ([activityProvider] waits for one): the error's message, with "Retry" when the caller gives a
 * retry block. Only one error dialog shows at a time; [clear] takes it down. A session that
 * expired (status 601) goes to [sessionExpiredHandler].
 */
open class ContentRequestErrorHandler(
    private val activityProvider: suspend () -> Activity,
    private val sessionExpiredHandler: suspend () -> Unit,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var dialog: AlertDialog? = null
    private var pending: Job? = null

    /** Where an error is shown instead of the default dialog. */
    fun interface DialogController {
        fun showError(title: String, message: String?)
    }

    /** Shows [throwable] in [activity]. */
    fun handle(throwable: Throwable, activity: Activity) {
        scope.launch { showDialog(activity, throwable, null) }
    }

    /** Shows [throwable] through [dialogController], or in the resumed activity when it is null. */
    @JvmOverloads
    fun handle(throwable: Throwable, dialogController: DialogController? = null) {
        if (dialogController != null) {
            scope.launch {
                val activity = activityProvider()
                dialogController.showError(titleOf(activity, throwable), throwable.message)
            }
            return
        }
        showInResumedActivity(throwable, null)
    }

    /** Shows [throwable] with a "Retry" button that runs [retry]. */
    fun handle(throwable: Throwable, retry: suspend () -> Unit) {
        showInResumedActivity(throwable, retry)
    }

    /** Shows an error of the API layer; [message] replaces the error's own message when given. */
    fun handleError(throwable: Throwable, message: String?) {
        showInResumedActivity(if (message != null) RuntimeException(message, throwable) else throwable, null)
    }

    /** Takes down the error dialog, if one shows or waits to show. */
    fun clear() {
        scope.launch {
            pending?.cancel()
            pending = null
            dialog?.dismiss()
            dialog = null
        }
    }

    /** The server answered that the session expired. */
    suspend fun onSessionExpired() {
        clear()
        sessionExpiredHandler()
    }

    private fun showInResumedActivity(throwable: Throwable, retry: (suspend () -> Unit)?) {
        pending?.cancel()
        pending = scope.launch {
            showDialog(activityProvider(), throwable, retry)
        }
    }

    private fun showDialog(activity: Activity, throwable: Throwable, retry: (suspend () -> Unit)?) {
        if (activity.isFinishing) return
        dialog?.dismiss()
        val builder = AlertDialog.Builder(activity)
            .setTitle(titleOf(activity, throwable))
            .setMessage(detailOf(activity, throwable))
            .setOnDismissListener { dialog = null }
        if (retry != null) {
            builder.setPositiveButton(R.string.common_retry) { _, _ -> scope.launch { retry() } }
            builder.setNegativeButton(R.string.cancel, NoOpClickListener())
        } else {
            builder.setPositiveButton(R.string.ok, NoOpClickListener())
        }
        dialog = builder.show()
    }

    private fun titleOf(context: Context, throwable: Throwable): String {
        return when (throwable) {
            is UnknownHostException -> context.getString(R.string.error_bad_address)
            is ConnectException, is SocketTimeoutException -> context.getString(R.string.error_connection_not_established)
            else -> throwable.message ?: throwable.javaClass.simpleName
        }
    }

    private fun detailOf(context: Context, throwable: Throwable): String? {
        return when (throwable) {
            is UnknownHostException -> context.getString(R.string.error_bad_address_detail)
            is ConnectException, is SocketTimeoutException -> context.getString(R.string.error_connection_not_established_detail)
            else -> throwable.cause?.message
        }
    }
}
