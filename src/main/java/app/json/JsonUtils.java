package app.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Jackson helpers for the JSON that the site's API sends and that the app caches. The readers take
 * the key first and the node second. They return null when the key is absent or holds JSON null,
 * so callers choose their own defaults.
 */
public final class JsonUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonUtils() {
    }

    /**
     * Parses JSON text into a tree. Malformed text throws Jackson's own exception unchanged, even
     * though this method declares no checked exceptions.
     */
    public static JsonNode parseJson(String json) {
        try {
            return MAPPER.readTree(json);
        } catch (JsonProcessingException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The same as parseJson, under the name that the menus and locate-site parsers use.
     */
    public static JsonNode parse(String json) {
        return parseJson(json);
    }

    /**
     * The same as parseJson, under the name that ActionDispatcher uses.
     */
    public static JsonNode readTree(String json) {
        return parseJson(json);
    }

    /**
     * The same as createObjectNode, under the name that ActionDispatcher uses.
     */
    public static ObjectNode writeNode(Function1<? super ObjectNode, ?> block) {
        return createObjectNode(block);
    }

    /**
     * The same as toMap, under the name that ActionDispatcher uses.
     */
    public static Map<String, String> readMap(JsonNode node) {
        return toMap(node);
    }

    /**
     * Converts a plain value (a map, a list, a string, ...) into a tree. A null value gives JSON
     * null, so toString() on the result is always valid JSON text.
     */
    public static JsonNode toJson(Object value) {
        return MAPPER.valueToTree(value);
    }

    /**
     * Builds a new empty object node, lets block fill it, and returns it.
     */
    public static ObjectNode createObjectNode(Function1<? super ObjectNode, ?> block) {
        ObjectNode node = MAPPER.createObjectNode();
        block.invoke(node);
        return node;
    }

    /**
     * The child under key, or null when the key is absent or holds JSON null.
     */
    public static JsonNode getNode(String key, JsonNode node) {
        JsonNode value = node.get(key);
        if (value == null || value.isNull()) {
            return null;
        }
        return value;
    }

    /**
     * The text of the scalar under key; numbers and booleans come back as their text. An absent
     * key, JSON null, an object or an array gives null.
     */
    public static String getString(String key, JsonNode node) {
        JsonNode value = getNode(key, node);
        return value != null && value.isValueNode() ? value.asText() : null;
    }

    /**
     * Same as getString, under the name that the menu and registration parsers use.
     */
    public static String getText(String key, JsonNode node) {
        return getString(key, node);
    }

    /**
     * The scalar under key read as a boolean (Jackson's asBoolean: the text "true" counts as true,
     * a number counts as true unless it is 0). Null when absent, JSON null or not a scalar.
     */
    public static Boolean getBoolean(String key, JsonNode node) {
        JsonNode value = getNode(key, node);
        return value != null && value.isValueNode() ? Boolean.valueOf(value.asBoolean()) : null;
    }

    /**
     * The scalar under key read as a long (Jackson's asLong: numeric text is parsed, other text
     * gives 0). Null when absent, JSON null or not a scalar.
     */
    public static Long getLong(String key, JsonNode node) {
        JsonNode value = getNode(key, node);
        return value != null && value.isValueNode() ? Long.valueOf(value.asLong()) : null;
    }

    /**
     * The scalar under key read as a float, by the same rules as getDouble.
     */
    public static Float getFloat(String key, JsonNode node) {
        JsonNode value = getNode(key, node);
        return value != null && value.isValueNode() ? Float.valueOf((float) value.asDouble()) : null;
    }

    /**
     * The scalar under key read as a double (Jackson's asDouble: numeric text is parsed, other
     * text gives 0). Null when absent, JSON null or not a scalar.
     */
    public static Double getDouble(String key, JsonNode node) {
        JsonNode value = getNode(key, node);
        return value != null && value.isValueNode() ? Double.valueOf(value.asDouble()) : null;
    }

    /**
     * True only for a JSON object; false for null, arrays and scalars.
     */
    public static boolean isObject(JsonNode node) {
        return node != null && node.isObject();
    }

    /**
     * Maps each element of a JSON array, in order. Returns null when node is not an array.
     */
    public static <T> List<T> mapArray(JsonNode node, Function1<? super JsonNode, ? extends T> mapper) {
        if (!node.isArray()) {
            return null;
        }
        List<T> result = new ArrayList<>(node.size());
        for (JsonNode element : node) {
            result.add(mapper.invoke(element));
        }
        return result;
    }

    /**
     * Reads a JSON object as a string map, keeping the key order. Scalars become their text, JSON
     * null becomes null, and a nested object or array becomes its JSON text. Returns null when
     * node is not an object.
     */
    public static Map<String, String> toMap(JsonNode node) {
        if (!node.isObject()) {
            return null;
        }
        Map<String, String> result = new LinkedHashMap<>();
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            JsonNode value = field.getValue();
            String text;
            if (value.isNull()) {
                text = null;
            } else if (value.isValueNode()) {
                text = value.asText();
            } else {
                text = value.toString();
            }
            result.put(field.getKey(), text);
        }
        return result;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
