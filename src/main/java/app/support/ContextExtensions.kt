@file:JvmName("ContextExtensions")

package app.support

import android.content.Context
import androidx.biometric.BiometricManager
import app.launcher.LaunchTarget

/** The device's state for a (weak or strong) biometric challenge. */
fun Context.launchTarget(): LaunchTarget {
    val authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK
    return LaunchTarget(authenticators, BiometricManager.from(this).canAuthenticate(authenticators))
}
