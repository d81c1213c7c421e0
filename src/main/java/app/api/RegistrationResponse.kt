package app.api

/** The push-messaging device registration (the "register" response; cached under its own key). */
data class RegistrationResponse(
    @JvmField val id: String?,
    @JvmField val key: String?,
    @JvmField val messagingUrl: String?,
    @JvmField val appId: String?,
    @JvmField val targetType: String?,
    @JvmField val token: String?,
    @JvmField val tokenExpires: Long?
)
