package app.api

import app.json.JsonUtils
import com.fasterxml.jackson.databind.JsonNode

/**
 * The login API's answer to a login or a logout (the body of a login POST, an external login's
 * token call or a logout call): what the app keeps about that event, per authority [key].
 */
data class AuthEvent(
    @JvmField val type: Type,
    @JvmField val key: String?,
    @JvmField val successful: Boolean,
    @JvmField val result: String?,
    @JvmField val message: String?,
    @JvmField val timestamp: Long?,
    @JvmField val returnUrl: String?,
    @JvmField val logoutToken: String?,
    @JvmField val userAttributes: Map<String, String>?,
    @JvmField val refreshUserApiUrl: String?,
    @JvmField val appLockTimeout: Long?,
    @JvmField val appLockPolicy: String?,
    @JvmField val appLockMode: String?,
    /** Extra actions for the app, e.g. "clearSessionData". */
    @JvmField val actions: List<String>
) {
    enum class Type { LOGIN, LOGOUT }

    companion object {
        /** Parses the login API's JSON; a "type" other than "logout" counts as a login. */
        @JvmStatic
        fun fromJson(json: String): AuthEvent = fromJson(JsonUtils.parseJson(json))

        @JvmStatic
        fun fromJson(node: JsonNode): AuthEvent {
            val type = if (JsonUtils.getString("type", node).equals("logout", ignoreCase = true)) Type.LOGOUT else Type.LOGIN
            val attributes = JsonUtils.getNode("userAttributes", node)?.takeIf { it.isObject }?.let { JsonUtils.toMap(it) }
            val actions = JsonUtils.getNode("actions", node)?.takeIf { it.isArray }
                ?.mapNotNull { it.takeIf { action -> action.isTextual }?.asText() } ?: emptyList()
            return AuthEvent(
                type = type,
                key = JsonUtils.getString("key", node),
                successful = JsonUtils.getBoolean("successful", node) ?: false,
                result = JsonUtils.getString("result", node),
                message = JsonUtils.getString("message", node),
                timestamp = JsonUtils.getLong("timestamp", node),
                returnUrl = JsonUtils.getString("returnUrl", node),
                logoutToken = JsonUtils.getString("logoutToken", node),
                userAttributes = attributes,
                refreshUserApiUrl = JsonUtils.getString("refreshUserApiUrl", node),
                appLockTimeout = JsonUtils.getLong("appLockTimeout", node),
                appLockPolicy = JsonUtils.getString("appLockPolicy", node),
                appLockMode = JsonUtils.getString("appLockMode", node),
                actions = actions
            )
        }
    }
}
