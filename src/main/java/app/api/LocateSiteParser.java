/*
 * Turns a raw JSON string into a LocateSiteApiResponse. It parses the text, checks that the
 * command is "locatesite", then reads the "response" object's "summary" string and optional
 * "prompt" object as a map.
 */
package app.api;

import app.json.JsonUtils;

import com.fasterxml.jackson.databind.JsonNode;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class LocateSiteParser implements Function1 {

    public static final LocateSiteParser PARSER = new LocateSiteParser();

    @Override
    public final Object invoke(Object obj) {
        String json = (String) obj;
        JsonNode root = JsonUtils.parse(json);
        // Validation runs before any field is read, so a reply for another command is rejected
        // here.
        UnexpectedCommandException.CommandValidator.validateCommand(root, "locatesite");
        JsonNode response = root.get("response");
        // response is dereferenced without a null check, so the validated reply must contain a
        // "response" object.
        JsonNode prompt = response.get("prompt");
        Map map = null;
        // A missing prompt becomes an empty map, so the response never receives a null map.
        Map prompts = prompt != null ? JsonUtils.toMap(prompt) : null;
        if (prompts != null) {
            map = prompts;
        } else {
            map = MapsKt.emptyMap();
        }
        return new LocateSiteApiResponse(JsonUtils.getString("summary", response), map);
    }
}
