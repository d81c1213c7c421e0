package app.privacy

import android.app.AsyncNotedAppOp
import android.app.SyncNotedAppOp
import androidx.annotation.RequiresApi
import timber.log.Timber

/**
 * Audits the app's access to private data (location, camera, …): the system reports each noted
 * app op to [OnOpNotedCallback], which logs it with the code location of the access.
 */
class AppOpsAuditor {

    /** Only from API 30 (MultiProvider kind 3 checks the release before making one). */
    @RequiresApi(30)
    inner class OnOpNotedCallback : android.app.AppOpsManager.OnOpNotedCallback() {
        override fun onNoted(op: SyncNotedAppOp) {
            Timber.d("App op noted: %s (%s)", op.op, Throwable().stackTrace.joinToString("\n"))
        }

        override fun onSelfNoted(op: SyncNotedAppOp) {
            Timber.d("App op self-noted: %s", op.op)
        }

        override fun onAsyncNoted(op: AsyncNotedAppOp) {
            Timber.d("App op noted asynchronously: %s: %s", op.op, op.message)
        }
    }
}
