/*
 * Turns a LocateSiteApiResponse into the JSON text that the API cache stores, with the behaviour
 * chosen by the kind fixed at construction. Only kind 2 is handled; any other kind fails when
 * invoked.
 */
package app.activity;

import app.api.LocateSiteApiResponse;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.Map;
import kotlin.jvm.functions.Function1;

/** Cache writers, picked by kind. Kind 2: a LocateSiteApiResponse to JSON ({summary, prompt}). */
public final class ActionCallback implements Function1<Object, Object> {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 2: {
                LocateSiteApiResponse response = (LocateSiteApiResponse) obj;
                ObjectMapper mapper = new ObjectMapper();
                ObjectNode node = mapper.createObjectNode();
                node.put("summary", response.summary);
                // The "prompt" object is added even when promptData is null, so a response without
                // prompt data gives {"summary":…,"prompt":{}}; each entry becomes a string member
                // of it.
                ObjectNode prompt = node.putObject("prompt");
                if (response.promptData != null) {
                    for (Map.Entry<String, String> entry : response.promptData.entrySet()) {
                        prompt.put(entry.getKey(), entry.getValue());
                    }
                }
                try {
                    // Jackson's checked JsonProcessingException is rethrown unchecked because
                    // Function1.invoke declares no checked exceptions.
                    return mapper.writeValueAsString(node);
                } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
                    throw new IllegalStateException(e);
                }
            }
            default:
                // Kinds other than 2 reaching this writer are a wiring error, so they fail loudly
                // instead of returning null.
                throw new IllegalArgumentException("No action callback of kind " + kind);
        }
    }
}
