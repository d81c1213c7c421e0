/*
 * Robolectric tests of the web view's permission prompts, run on a plain Application so
 * KurogoApplication's onCreate does not run. One test drives WebChromeHandler's geolocation prompt
 * to its negative button and checks the answer given to the callback. The other clicks a
 * PermissionDialogClickListener's positive button and reads the runtime permission request the
 * activity made. It then feeds a granted result through handlePermissionResult to reach the
 * PermissionRequest's callbacks.
 */
package app.activity

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.webkit.GeolocationPermissions
import androidx.appcompat.app.AppCompatActivity
import app.utils.PermissionRequest
import app.utils.handlePermissionResult
import app.web.WebChromeHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebViewPermissionDialogsTest {
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the AppCompat activity and its dialogs
            // find the AppCompat attributes they need.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @Test
    fun decliningAPageLocationRequestDeniesItWithoutRememberingTheAnswer() {
        val answers = mutableListOf<Triple<String, Boolean, Boolean>>()
        WebChromeHandler { activity }.onGeolocationPermissionsShowPrompt("https://site.test") { origin, allow, retain ->
            answers.add(Triple(origin, allow, retain))
        }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling the main looper runs whatever the click posted, so the answer and the dismissal
        // are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Triple("https://site.test", false, false)), answers)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theCameraDialogAsksForTheCameraAndItsAnswerReachesTheRequest() {
        val answers = mutableListOf<Boolean>()
        val dialog = AlertDialog.Builder(activity)
            .setPositiveButton(android.R.string.ok, PermissionDialogClickListener(1, activity, PermissionRequest({ answers.add(true) }, { answers.add(false) })))
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow records the activity's requestPermissions call, and its requestCode is what
        // handlePermissionResult must receive to find the pending request.
        val prompt = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), prompt.requestedPermissions.toList())
        // What ModuleActivity.onRequestPermissionsResult does with the answer.
        handlePermissionResult(prompt.requestCode, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(true), answers)
        assertFalse(dialog.isShowing)
    }
}
