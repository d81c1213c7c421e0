package beacon

import android.content.SharedPreferences
import android.os.Bundle

/**
 * Whether the proximity part runs, from the manifest's meta-data and the default preferences:
 *
 * - meta-data `IsEnabledProximity` (true/false): the part runs only when true;
 * - preference `proximity_enabled` (default true): lets the user switch it off;
 * - meta-data `IsEnabledBeaconScanning` (default false): beacon campaigns besides geofences;
 * - meta-data `ProximityMessagesUrl`: the message API's URL (relative to the site URL, or
 *   absolute; default `proximity/messages`).
 *
 * A string value is trimmed and parsed case-insensitively, as for the app's other switches.
 */
class BeaconConfig(
    private val preferences: () -> SharedPreferences,
    private val metaData: Bundle
) {
    val isEnabled: Boolean
        get() = flag(ENABLED_KEY) && preferences().getBoolean(ENABLED_PREFERENCE, true)

    val isBeaconScanningEnabled: Boolean
        get() = flag(BEACON_SCANNING_KEY)

    val messagesUrl: String
        get() = metaData.getString(MESSAGES_URL_KEY)?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_MESSAGES_PATH

    private fun flag(key: String): Boolean =
        metaData.containsKey(key) &&
            (metaData.getString(key)?.trim()?.toBoolean() ?: metaData.getBoolean(key))

    companion object {
        const val ENABLED_KEY = "IsEnabledProximity"
        const val BEACON_SCANNING_KEY = "IsEnabledBeaconScanning"
        const val MESSAGES_URL_KEY = "ProximityMessagesUrl"
        const val ENABLED_PREFERENCE = "proximity_enabled"
        const val DEFAULT_MESSAGES_PATH = "proximity/messages"
    }
}
