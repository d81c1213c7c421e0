package app.utils;

import android.net.Uri;

public final class UriUtils {
    private UriUtils() {
    }

    /** The authority (host and port) of uri; null when it has none. */
    public static String getAuthority(Uri uri) {
        return uri.getAuthority();
    }
}
