package app.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.R
import app.launcher.LaunchTarget

/**
 * Runs a biometric challenge (androidx.biometric's BiometricPrompt) and reports how it ended. One
 * challenge at a time: [cancel] ends the running one.
 */
class BiometricAuthenticator {

    sealed class BiometricResult {
        object Success : BiometricResult()

        data class Failure(@JvmField val reason: Reason, val errorCode: Int) : BiometricResult() {
            enum class Reason {
                /** The user declined the challenge (the negative button, or cancelled it). */
                CHALLENGE_DECLINED,

                /** The challenge could not be run or was ended by the system. */
                ERROR,
            }
        }
    }

    private var prompt: BiometricPrompt? = null

    /** Whether the device can run a challenge for [target]. */
    fun canLaunch(target: LaunchTarget): Boolean = target.status == BiometricManager.BIOMETRIC_SUCCESS

    /** Shows the challenge over [activity]; [onResult] gets its outcome on the main thread. */
    fun launch(target: LaunchTarget, activity: FragmentActivity, onResult: (BiometricResult) -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                prompt = null
                onResult(BiometricResult.Success)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                prompt = null
                val declined = errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON ||
                    errorCode == BiometricPrompt.ERROR_USER_CANCELED
                val reason = if (declined) {
                    BiometricResult.Failure.Reason.CHALLENGE_DECLINED
                } else {
                    BiometricResult.Failure.Reason.ERROR
                }
                onResult(BiometricResult.Failure(reason, errorCode))
            }
        }
        val biometricPrompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
        prompt = biometricPrompt
        val appName = activity.getString(R.string.app_name)
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_challenge_authentication_title_format, appName))
            .setNegativeButtonText(activity.getString(R.string.biometric_challenge_authentication_negative_button))
            .setAllowedAuthenticators(target.authenticators)
            .build()
        biometricPrompt.authenticate(info)
    }

    /** Ends the running challenge, if any. */
    fun cancel() {
        prompt?.cancelAuthentication()
        prompt = null
    }
}
