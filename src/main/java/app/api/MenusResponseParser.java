/*
 * Turns the menus response text into a MenusApiResponse. It parses the JSON, runs the command
 * check for "menus", then parses the "response" node.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import app.json.JsonUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MenusResponseParser implements Function1 {
    public static final MenusResponseParser INSTANCE = new MenusResponseParser();

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        JsonNode node = JsonUtils.parse(str);
        UnexpectedCommandException.CommandValidator.validateCommand(node, "menus");
        JsonNode hcoResponse = node.get("response");
        if (hcoResponse != null) {
            return MenusApiResponse.MenusApiResponseParser.parse(hcoResponse);
        }
        // Jackson's get returns null when the field is absent, which gives an empty response with
        // both parts null.
        return new MenusApiResponse(null, null);
    }
}
