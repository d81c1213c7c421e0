package theme

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.state.InternalBrowserState
import app.style.UserMenuStyle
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

    /** The in-app browser bar on this background: dark icons on a light bar, white ones on a dark bar. */
    val browserState: InternalBrowserState
        get() {
            val light = isLight(backgroundColor)
            val icon = if (light) 0xFF424242.toInt() else Color.WHITE
            return InternalBrowserState(backgroundColor, if (light) "light" else "dark", icon, icon, icon, icon)
        }

    /** The user menu's style in this theme: the site theme gives none, so the popup takes its default style. */
    @JvmField
    val selectedItem: UserMenuStyle? = null

    companion object {
        /** Whether [color] is light: what stands on it reads in a dark colour, else in a light one. */
        @JvmStatic
        fun isLight(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5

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
