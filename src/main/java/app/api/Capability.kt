package app.api

/**
 * One entry of the hello response's "capabilities" ({name, value, enabled}), e.g. the
 * "continuous-geolocation" capability that turns on locate-site requests.
 */
data class Capability(@JvmField val name: String?, @JvmField val value: String?, @JvmField val enabled: Boolean)
