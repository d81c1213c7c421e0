package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import app.json.JsonUtils;

public final class MenusResponseParser implements u8.l_2 {
    public static final MenusResponseParser INSTANCE = new MenusResponseParser();

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        v8.l_2.e(str, "it");
        JsonNode node = JsonUtils.parse(str);
        // The command is validated against "menus" before the payload is read.
        UnexpectedCommandException.CommandValidator.validateCommand(node, "menus");
        JsonNode hcoResponse = node.get("response");
        if (hcoResponse != null) {
            return MenusApiResponse.MenusApiResponseParser.parse(hcoResponse);
        }
        // A body without "response" yields a MenusApiResponse with both values null rather than an
        // error.
        return new MenusApiResponse(null, null);
    }
}
