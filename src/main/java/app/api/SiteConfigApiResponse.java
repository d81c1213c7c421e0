/*
 * Holds the parsed site configuration: a theme, a top nav bar image URL, a map of navigation links
 * and two display flags. The constructor also derives the modules map by wrapping each link's url
 * in a Link inside a ModuleEntry, so both maps have the same keys. equals, hashCode and toString
 * use only the five constructor values. The modules map is left out of them because it follows
 * from navigationGroupLinks.
 */
package app.api;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import menu.NavigationLink;
import theme.SiteTheme;
import routing.Link;
import siteconfig.ModuleEntry;

public final class SiteConfigApiResponse {
    public final SiteTheme siteTheme;
    public final String topNavBarImageUrl;
    public final Map<String, NavigationLink> navigationGroupLinks;
    public final boolean siteHomeHasTopNavBar;
    public final boolean showTestTargetIndicator;
    /** The navigation group links by module id, as module entries (what ModuleRule reads). */
    public final Map<String, ModuleEntry> modules = new java.util.LinkedHashMap<>();

    public SiteConfigApiResponse(SiteTheme siteTheme, String topNavBarImageUrl,
            Map<String, ? extends NavigationLink> navigationGroupLinks, boolean siteHomeHasTopNavBar,
            boolean showTestTargetIndicator) {
        this.siteTheme = siteTheme;
        this.topNavBarImageUrl = topNavBarImageUrl;
        // The map is kept as given, not copied; the cast only changes the declared value type.
        this.navigationGroupLinks = (Map<String, NavigationLink>) navigationGroupLinks;
        this.siteHomeHasTopNavBar = siteHomeHasTopNavBar;
        this.showTestTargetIndicator = showTestTargetIndicator;
        // A null links map leaves modules empty instead of failing.
        if (this.navigationGroupLinks != null) {
            // LinkedHashMap keeps the source map's iteration order. For example, links {"news":
            // link with url "/news", "maps": null} give news mapped to ModuleEntry(Link("/news"))
            // and maps mapped to ModuleEntry(Link(null)).
            for (Map.Entry<String, NavigationLink> e : this.navigationGroupLinks.entrySet()) {
                // A null link still gets an entry wrapping a null url, so every key of the links
                // map appears in modules.
                this.modules.put(e.getKey(), new ModuleEntry(new Link(e.getValue() == null ? null : e.getValue().url)));
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SiteConfigApiResponse)) {
            return false;
        }
        SiteConfigApiResponse response = (SiteConfigApiResponse) other;
        if (!Intrinsics.areEqual(siteTheme, response.siteTheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(topNavBarImageUrl, response.topNavBarImageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(navigationGroupLinks, response.navigationGroupLinks)) {
            return false;
        }
        if (siteHomeHasTopNavBar != response.siteHomeHasTopNavBar) {
            return false;
        }
        return showTestTargetIndicator == response.showTestTargetIndicator;
    }

    @Override
    public final int hashCode() {
        // Folds the five constructor values in declaration order with a 31 multiplier; each
        // boolean adds Boolean.hashCode, which is 1231 for true and 1237 for false.
        int result = siteTheme.hashCode() * 31;
        String imageUrl = topNavBarImageUrl;
        result = (result + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31;
        result = (navigationGroupLinks.hashCode() + result) * 31;
        result = (Boolean.hashCode(siteHomeHasTopNavBar) + result) * 31;
        return Boolean.hashCode(showTestTargetIndicator) + result;
    }

    @Override
    public final String toString() {
        return "SiteConfigApiResponse(siteTheme=" + siteTheme + ", topNavBarImageUrl=" + topNavBarImageUrl
                + ", navigationGroupLinks=" + navigationGroupLinks + ", siteHomeHasTopNavBar=" + siteHomeHasTopNavBar
                + ", showTestTargetIndicator=" + showTestTargetIndicator + ")";
    }
}
