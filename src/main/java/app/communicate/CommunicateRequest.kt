package app.communicate

/** A request to the push-messaging service ("communicate") for this device. */
class CommunicateRequest(
    @JvmField val url: String,
    @JvmField val deviceId: String?,
    @JvmField val passKey: String?,
)
