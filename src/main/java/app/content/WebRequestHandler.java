/*
 * Records what the interceptor reports about the latest web request. A GET sets a flag. A POST is
 * captured with its body, content type and file flag, plus a navigation-parent query parameter
 * built from the body. Each URL change is normalized and parsed into currentUrl. Each callback
 * overwrites only its own fields, which hold the latest values.
 */
package app.content;

import app.query.QueryParameters;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import app.webview.RequestInterceptor;
import com.welbemex.beacon.http.UrlNormalization;
import kotlin.jvm.internal.Intrinsics;

public final class WebRequestHandler implements RequestInterceptor.Listener {
    public String currentUrl;
    public boolean isGetRequest;
    public PostRequestInfo postRequestInfo;
    public String navigationParent;
    public boolean handled;

    /**
     * onRequest only builds this with a non-null url and json and a defaulted contentType, which
     * hashCode relies on since it dereferences all three.
     */
    public static final class PostRequestInfo {
        public final String url;
        public final String json;
        public final String contentType;
        public final boolean isContainsFile;

        public PostRequestInfo(String url, String json, String contentType, boolean isContainsFile) {
            this.url = url;
            this.json = json;
            this.contentType = contentType;
            this.isContainsFile = isContainsFile;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PostRequestInfo)) {
                return false;
            }
            PostRequestInfo other = (PostRequestInfo) o;
            if (!Intrinsics.areEqual(this.url, other.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.json, other.json)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contentType, other.contentType)) {
                return false;
            }
            return this.isContainsFile == other.isContainsFile;
        }

        @Override
        public final int hashCode() {
            int i = this.url.hashCode() * 31;
            int i1 = (i + this.json.hashCode()) * 31;
            int i2 = (i1 + this.contentType.hashCode()) * 31;
            return Boolean.hashCode(this.isContainsFile) + i2;
        }

        @Override
        public final String toString() {
            return "PostRequestInfo(url=" + this.url + ", json=" + this.json + ", contentType=" + this.contentType
                    + ", isContainsFile=" + this.isContainsFile + ")";
        }
    }

    @Override
    public final void onEvent(RequestInterceptor.Event event) {
    }

    @Override
    public final void onRequest(RequestInterceptor.Request request) {
        String str = request.method;
        // Method names compare exactly, so a lowercase "get" or any other method matches neither
        // branch and changes nothing.
        if (Intrinsics.areEqual(str, "GET")) {
            this.isGetRequest = true;
            return;
        }
        if (Intrinsics.areEqual(str, "POST")) {
            String str2 = request.contentType;
            // A POST with no content type is treated as a form post.
            if (str2 == null) {
                str2 = "application/x-www-form-urlencoded";
            }
            String str3 = request.body;
            String str4 = request.url;
            // Without both a URL and a body, postRequestInfo keeps its earlier value.
            if (str4 != null && str3 != null) {
                this.postRequestInfo = new PostRequestInfo(str4, str3, str2, request.containsFile);
            }
            // The body is encoded and formatted as the _kgourl_navigationparent parameter; a null
            // body sets navigationParent to null.
            this.navigationParent = str3 != null ? QueryParameters.format("_kgourl_navigationparent", QueryParameters.encode(str3)) : null;
        }
    }

    @Override
    public final void onUrlChanged(String str) {
        // If normalization or parsing gives null, currentUrl becomes null, which clears any
        // earlier URL.
        String url = UrlNormalization.normalizeUrl(str);
        String result = null;
        if (url != null) {
            KgoUrl parsedUrl = KgoUrlCreator.create(url);
            if (parsedUrl != null) {
                result = parsedUrl.getUrl();
            }
        }
        this.currentUrl = result;
    }
}
