/*
 * Converts between API cache JSON and app objects, with the conversion chosen by the kind fixed at
 * construction. Kind 1 serializes a registration to text, and kind 5 builds a SiteGroup from a
 * parsed node. Any other kind fails on invoke, and a wrong argument type fails on its cast.
 */
package app.activity;

import app.api.RegistrationResponse;
import app.json.JsonUtils;
import app.site.SiteGroup;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import kotlin.jvm.functions.Function1;

/**
 * JSON converters of the API cache, picked by kind. Kind 1: a RegistrationResponse to the JSON
 * text that the cache keeps (its fields at the top level). Kind 5: a "sitegroups" node to a
 * SiteGroup.
 */
public final class JsonConverters implements Function1<Object, Object> {
    public final int kind;

    public JsonConverters(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 1: {
                RegistrationResponse registration = (RegistrationResponse) obj;
                ObjectMapper mapper = new ObjectMapper();
                ObjectNode node = mapper.createObjectNode();
                // The snake_case keys written here are the names the cached registration JSON
                // uses. A null String field is written as a JSON null, not left out.
                node.put("device_id", registration.id);
                node.put("pass_key", registration.key);
                node.put("messaging_url", registration.messagingUrl);
                node.put("app_id", registration.appId);
                node.put("target_type", registration.targetType);
                node.put("token", registration.token);
                node.put("token_expires", registration.tokenExpires);
                try {
                    // Jackson's checked exception is wrapped so it can leave invoke, which
                    // declares none.
                    return mapper.writeValueAsString(node);
                } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 5: {
                JsonNode node = (JsonNode) obj;
                // The id read here is what ModuleStateListener kind 2 matches each site's
                // "sitegroup" value against when it links sites to their group.
                return new SiteGroup(JsonUtils.getString("id", node), JsonUtils.getString("name", node));
            }
            default:
                throw new IllegalArgumentException("No JSON converter of kind " + kind);
        }
    }
}
