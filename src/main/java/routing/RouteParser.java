package routing;

import android.net.Uri;

import app.url.KgoUrl;
import app.url.KgoUrlCreator;

/**
 * Reads the route of a URL: the module id (for the site's own URLs) and the path with its
 * trailing slashes dropped, so "…/news/" and "…/news?x=1" lead to the same place.
 */
public final class RouteParser {
    private RouteParser() {
    }

    public static Route parse(String url) {
        KgoUrl kgoUrl = KgoUrlCreator.create(url);
        Uri uri = Uri.parse(kgoUrl != null ? kgoUrl.getUrl() : url);
        String path = uri.getPath();
        if (path == null) {
            path = "";
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String authority = uri.getAuthority();
        return new Route(kgoUrl != null ? kgoUrl.moduleId() : null, (authority != null ? authority : "") + path);
    }
}
