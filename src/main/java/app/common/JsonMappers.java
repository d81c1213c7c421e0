/*
 * Maps a JSON node to a domain object, using the mapping chosen by the kind given at construction.
 */
package app.common;

import app.api.Capability;
import app.json.JsonUtils;
import com.fasterxml.jackson.databind.JsonNode;
import kotlin.jvm.functions.Function1;

/** JSON node mappers, picked by kind. Kind 6: a hello capability {name, value, enabled}. */
public final class JsonMappers implements Function1<JsonNode, Object> {
    public final int kind;

    public JsonMappers(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(JsonNode node) {
        switch (kind) {
            case 6: {
                // When getBoolean returns null, the capability is disabled; only a returned true
                // enables it.
                Boolean enabled = JsonUtils.getBoolean("enabled", node);
                return new Capability(JsonUtils.getString("name", node), JsonUtils.getString("value", node),
                        enabled != null && enabled);
            }
            default:
                // A kind other than 6 is accepted by the constructor and fails only here, on the
                // first mapping.
                throw new IllegalArgumentException("No JSON mapper of kind " + kind);
        }
    }
}
