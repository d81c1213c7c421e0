/*
 * Shared parser that turns a register command's JSON reply into a RegistrationResponse. It checks
 * that the root names the "register" command, then reads seven fields from the nested "response"
 * object. ApiDispatcher kind 0 reads the same keys, but from the top level with no command check.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import app.json.JsonUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterResponseParser implements Function1 {
    public static final RegisterResponseParser INSTANCE = new RegisterResponseParser();

    public RegisterResponseParser() {
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        JsonNode rootNode = JsonUtils.parseJson(it);

        // The command check runs before any field is read.
        UnexpectedCommandException.CommandValidator.validateCommand(rootNode, "register");

        JsonNode responseNode = rootNode.get("response");
        // A missing "response" key throws here instead of producing an empty registration.
        Intrinsics.checkNotNullExpressionValue(responseNode, "get(...)");

        // Arguments follow the constructor order: device_id, pass_key, messaging_url, app_id,
        // target_type, token, then token_expires as a Long.
        return new RegistrationResponse(
            JsonUtils.getText("device_id", responseNode),
            JsonUtils.getText("pass_key", responseNode),
            JsonUtils.getText("messaging_url", responseNode),
            JsonUtils.getText("app_id", responseNode),
            JsonUtils.getText("target_type", responseNode),
            JsonUtils.getText("token", responseNode),
            JsonUtils.getLong("token_expires", responseNode)
        );
    }
}
