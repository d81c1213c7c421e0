/*
 * Turns a login-state JSON string into a LoginState. Keys that are absent give null fields, and
 * false for the three flags. userAttributes is never null, even when the key is missing.
 */
package app.api

import app.json.JsonUtils

/**
 * A login state in its parsed form (SwitchLambda kind 0 copies it with a fallback return URL).
 * The JSON keys are the field names.
 */
class LoginState(
    @JvmField val actionType: ActionType?,
    @JvmField val enabled: Boolean,
    @JvmField val title: String?,
    @JvmField val message: String?,
    @JvmField val userAttributes: Map<String, String>?,
    @JvmField val returnUrl: String?,
    @JvmField val loginUrl: String?,
    @JvmField val loginOptions: Collection<String>?,
    @JvmField val provider: String?,
    @JvmField val timestamp: Long?,
    @JvmField val persistent: Boolean,
    @JvmField val visible: Boolean,
    @JvmField val source: String?,
) {
    enum class ActionType { LOGIN, LOGOUT }

    object Parser {
        @JvmStatic
        fun parse(encoded: String): LoginState {
            val node = JsonUtils.parseJson(encoded)
            val attributes = LinkedHashMap<String, String>()
            // Each attribute value is stored as its text form. A missing or empty "userAttributes"
            // object leaves the map empty.
            node.get("userAttributes")?.fields()?.forEach { (k, v) -> attributes[k] = v.asText() }
            // actionType is matched by enum name, ignoring case, so "logout" gives LOGOUT and an
            // unknown word gives null. loginOptions keeps the text of each array element, in
            // order.
            return LoginState(
                node.get("actionType")?.asText()?.let { t -> ActionType.values().firstOrNull { it.name.equals(t, true) } },
                node.get("enabled")?.asBoolean() ?: false,
                node.get("title")?.asText(),
                node.get("message")?.asText(),
                attributes,
                node.get("returnUrl")?.asText(),
                node.get("loginUrl")?.asText(),
                node.get("loginOptions")?.map { it.asText() },
                node.get("provider")?.asText(),
                node.get("timestamp")?.asLong(),
                node.get("persistent")?.asBoolean() ?: false,
                node.get("visible")?.asBoolean() ?: false,
                node.get("source")?.asText(),
            )
        }
    }
}
