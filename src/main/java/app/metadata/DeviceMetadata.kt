package app.metadata

import android.content.Context
import android.os.Build
import app.device.DeviceInfo
import app.device.DeviceSession

/** What the login workflow tells about the device: the app's user agent, the model, the OS version and the site's device id. */
class DeviceMetadata(
    @JvmField val userAgent: String,
    @JvmField val model: String,
    @JvmField val osVersion: String,
    @JvmField val appVersion: String?,
    @JvmField val deviceId: String?,
) {
    companion object {
        /** The metadata of this device; the device id comes from [repository] (the site's X-Kurogo-Device). */
        @JvmStatic
        fun create(context: Context, repository: DeviceSession): DeviceMetadata = DeviceMetadata(
            DeviceInfo.userAgent(),
            Build.MODEL,
            Build.VERSION.RELEASE,
            context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            repository.deviceId,
        )
    }
}
