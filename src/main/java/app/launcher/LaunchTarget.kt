package app.biometric

import android.content.Context
import androidx.biometric.BiometricManager

/**
 * What the device offers for a biometric challenge: the authenticators asked for and
 * BiometricManager's answer for them ([status], BIOMETRIC_SUCCESS when they can be used).
 */
class LaunchTarget(val authenticators: Int, val status: Int) {
    companion object {
        /** The device's state for a (weak or strong) biometric challenge. */
        @JvmStatic
        fun from(context: Context): LaunchTarget {
            val authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK
            return LaunchTarget(authenticators, BiometricManager.from(context).canAuthenticate(authenticators))
        }
    }
}
