package theme

import android.graphics.Color
import app.json.JsonUtils
import com.fasterxml.jackson.databind.JsonNode

/**
 * The site's theme from the site config's "siteTheme": the colour behind the site's content
 * (the tabbed content and the web views).
 */
class SiteTheme(@JvmField val backgroundColor: Int) {

    /** The same colour, under the name the web view's background updater reads. */
    @JvmField
    val color: Int = backgroundColor

    companion object {
        /** Null without a theme object; a missing or unreadable colour gives white. */
        @JvmStatic
        fun fromJson(node: JsonNode?): SiteTheme? {
            if (node == null || !node.isObject) {
                return null
            }
            val background = JsonUtils.getString("backgroundColor", node)
            val color = try {
                background?.let { Color.parseColor(it) } ?: Color.WHITE
            } catch (e: IllegalArgumentException) {
                Color.WHITE
            }
            return SiteTheme(color)
        }
    }
}
