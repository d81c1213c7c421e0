package app.device

/**
 * The device id that the site's server gave this installation (the hello response's
 * X-Kurogo-Device header); null until the first hello response.
 */
object DeviceSession {
    @JvmStatic
    @Volatile
    var deviceId: String? = null
}
