package app.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import javax.crypto.KeyGenerator
import timber.log.Timber

/**
 * Makes the key of a biometric login: an AES key in [storage] that can be used only after the user
 * has passed a biometric challenge. A new key replaces the old one, so a login saved under the old
 * key can no longer be unlocked.
 */
class KeyManager(private val storage: KeyStorage) {

    /** Replaces the biometric key; false when the device cannot make one. */
    fun generateNewKey(): Boolean = try {
        val keyStore = storage.keyStore()
        keyStore.deleteEntry(KeyStorage.BIOMETRIC_KEY_ALIAS)
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KeyStorage.PROVIDER)
        generator.init(
            KeyGenParameterSpec.Builder(
                KeyStorage.BIOMETRIC_KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build()
        )
        generator.generateKey()
        true
    } catch (e: Exception) {
        Timber.w(e, "Could not generate the biometric key")
        false
    }
}
