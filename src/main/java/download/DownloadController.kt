package download

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.resources.ResourceProvider
import app.resources.StringRes

/** Opens a finished download in an app the user chooses. */
class DownloadController(
    context: Context,
    private val resourceProvider: ResourceProvider,
) {
    private val appContext = context.applicationContext

    /** Returns false when the download has no file or no app can open it. */
    fun open(result: DownloadResult.Success): Boolean {
        val uri = result.uri ?: return false
        val view = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, result.mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(view, resourceProvider.getString(StringRes.dialog_choose_application))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            appContext.startActivity(chooser)
            true
        } catch (_: ActivityNotFoundException) {
            false
        }
    }
}
