package app.launcher

/**
 * What the device offers for a biometric challenge: the authenticators asked for and
 * BiometricManager's answer for them ([status], BIOMETRIC_SUCCESS when they can be used).
 * [app.support.launchTarget] gives the device's.
 */
class LaunchTarget(val authenticators: Int, val status: Int)
