package menu

import app.json.JsonUtils
import com.fasterxml.jackson.databind.JsonNode

/** One link of the site config's navigationGroupLinks ({title, url}). */
data class NavigationLink(
    @JvmField val title: String?,
    @JvmField val url: String?,
) {
    companion object {
        @JvmStatic
        fun fromJson(node: JsonNode?): NavigationLink =
            NavigationLink(JsonUtils.getString("title", node), JsonUtils.getString("url", node))
    }
}
