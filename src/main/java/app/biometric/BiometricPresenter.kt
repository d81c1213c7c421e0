package app.biometric

import android.app.Activity
import app.dialog.ContentRequestErrorHandler
import app.resources.ResourceProvider
import welbemex.kurogo.application.KurogoApplication

/**
 * Presents to the user, in the resumed activity ([activityProvider]), what the content requests
 * end in: their errors as dialogs ([ContentRequestErrorHandler]), and an expired session as the
 * app's full reset.
 */
class BiometricPresenter(
    @JvmField val resourceProvider: ResourceProvider,
    activityProvider: suspend () -> Activity,
) : ContentRequestErrorHandler(activityProvider, { KurogoApplication.instance.appComponent.reset() })
