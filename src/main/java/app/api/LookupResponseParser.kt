/*
 * Parses the site config response text into a SiteConfigApiResponse. It checks the command first,
 * then reads every field from the "response" object.
 */
package app.api

import app.json.JsonUtils
import menu.NavigationLink
import theme.SiteTheme

/**
 * Reads the site config response ({command: "siteconfig", response: {siteTheme, topNavBarImageURL,
 * navigationGroupLinks: {id: link}, siteHomeHasTopNavBar, showTestTargetIndicator}}).
 */
class LookupResponseParser(sequencer: ApiSequencer) : (String) -> SiteConfigApiResponse {
    override fun invoke(json: String): SiteConfigApiResponse {
        val root = JsonUtils.parseJson(json)
        // Runs before any field is read, so the fields are only read after the command has been
        // checked.
        UnexpectedCommandException.CommandValidator.validateCommand(root, "siteconfig")
        val response = root.get("response")
        val links = LinkedHashMap<String, NavigationLink>()
        // The LinkedHashMap keeps the JSON order of the link ids. A missing group object leaves
        // the map empty.
        JsonUtils.getNode("navigationGroupLinks", response)?.fields()?.forEach { (id, link) ->
            links[id] = NavigationLink.fromJson(link)
        }
        // A missing flag counts as false.
        return SiteConfigApiResponse(
            SiteTheme.fromJson(JsonUtils.getNode("siteTheme", response)),
            JsonUtils.getString("topNavBarImageURL", response),
            links,
            JsonUtils.getBoolean("siteHomeHasTopNavBar", response) ?: false,
            JsonUtils.getBoolean("showTestTargetIndicator", response) ?: false
        )
    }
}
