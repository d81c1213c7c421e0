package app.security

import android.content.Context
import java.security.KeyStore

/**
 * The Android key store, where the app keeps the key that a biometric login unlocks. [context] is
 * kept only as the application context.
 */
class KeyStorage(context: Context) {
    val context: Context = context.applicationContext ?: context

    /** The loaded key store; throws when the device has none (as on a plain JVM). */
    fun keyStore(): KeyStore = KeyStore.getInstance(PROVIDER).apply { load(null) }

    companion object {
        const val PROVIDER = "AndroidKeyStore"
        const val BIOMETRIC_KEY_ALIAS = "biometric-login-key"
    }
}
