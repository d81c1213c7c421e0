/*
 * Turns a POST description (URL, content type, JSON fields, headers) into a ContentSettings whose
 * request options carry the POST method, the given headers and an encoded body. createPostRequest
 * parses the URL, calls buildRequestBody, then turns an optional Referer header into a second
 * ContentSettings that is passed as the referer. buildRequestBody parses the JSON object and,
 * through forEachField, hands each key, value and index to a form writer. For multipart bodies the
 * boundary must come from the Content-Type entry in the headers map. Failures surface as the three
 * nested exception types or as JSONException, and createPostRequest logs each one before
 * rethrowing it.
 */
package app.http;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.content.ContentSettings;
import app.log.Logger;
import app.request.RequestOptions;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class PostRequests {

    // constants
    //----------------------------------------------------------------------------------------------

    private static final String FormContentType = "multipart/form-data";

    private static final String UrlEncodedContentType = "application/x-www-form-urlencoded";

    /**
     * Input of createPostRequest: the target URL, the body encoding to use, the form fields as a
     * JSON object string, and the request headers, which also supply the multipart boundary and
     * the optional Referer.
     */
    public static final class Data {
        public final String url;
        public final String contentType;
        public final String json;
        public final Map<String, String> headers;

        public Data(String url,
                    String contentType,
                    Map<String, String> headers,
                    String json) {
            this.url = url;
            this.contentType = contentType;
            this.json = json;
            this.headers = headers;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) { return true; }
            if ((o instanceof PostRequests.Data) == false) { return false; }

            String url1 = ((PostRequests.Data) o).url;
            if (Intrinsics.areEqual(this.url, url1) == false) { return false; }
            if (Intrinsics.areEqual(contentType, ((PostRequests.Data) o).contentType) == false) {
                return false;
            }
            if (Intrinsics.areEqual(json, ((PostRequests.Data) o).json) == false) { return false; }
            if (Intrinsics.areEqual(headers, ((PostRequests.Data) o).headers) == false) { return false; }
            return true;
        }

        @Override
        public final int hashCode() {
            int result = url.hashCode() * 31;
            result = (result + contentType.hashCode()) * 31;
            result = (result + json.hashCode()) * 31;
            return headers.hashCode() + result;
        }

        @Override
        public final String toString() {
            return "Data(" +
                    "url=" + url +
                    ", contentType=" + contentType +
                    ", json=" + json +
                    ", headers=" + headers + ")";
        }
    }


    /**
     * Thrown by createPostRequest when the URL in Data cannot be parsed, or when the parsed URL
     * has no string form.
     */
    public static final class RequestException extends Exception {
        public RequestException(String message) {
            super(message);
        }
    }


    /**
     * Thrown by buildRequestBody when a multipart body is requested but no piece of the
     * Content-Type header mentions "boundary".
     */
    public static final class MissingBoundaryException extends Exception {
        public MissingBoundaryException(String message) {
            super(message);
        }
    }


    /**
     * Thrown by buildRequestBody for any content type other than the two constants.
     */
    public static final class UnhandledContentTypeException extends Exception {
        public UnhandledContentTypeException(String message) {
            super(message);
        }
    }


    // static methods
    //----------------------------------------------------------------------------------------------

    public static ContentSettings createPostRequest(Data data)
            throws JSONException, RequestException, MissingBoundaryException, UnhandledContentTypeException {
        String url = data.url;
        try {
            // A parse result of null and a parsed URL without a string form both leave request
            // null, and that ends in RequestException below.
            KgoUrl parsedUrl = KgoUrlCreator.create(url);
            ContentSettings referer = null;
            ContentSettings request;
            if (parsedUrl != null) {
                String urlString = parsedUrl.getUrl();
                if (urlString != null) {
                    RequestOptions options = new RequestOptions(urlString);
                    request = new ContentSettings(parsedUrl, options);
                } else {
                    request = null;
                }
            } else {
                request = null;
            }
            if (request == null) {
                String message = "Unable to create ContentRequest with URL ".concat(url);
                throw new RequestException(message);
            }

            // Body encoding can throw JSONException, MissingBoundaryException or
            // UnhandledContentTypeException; each passes through the catch below.
            String body = buildRequestBody(data);
            // Keeps the parsed URL but switches the method to POST and attaches the caller's
            // headers and the encoded body.
            RequestOptions postOptions = request.request.copy(request.request.url, "POST", data.headers, body);
            // The Referer is optional: a missing or unparsable header leaves referer null instead
            // of failing the request.
            String refererUrl = getHeader("Referer", data.headers);
            if (refererUrl != null) {
                KgoUrl parsedReferer = KgoUrlCreator.create(refererUrl);
                if (parsedReferer != null) {
                    String refererString = parsedReferer.getUrl();
                    if (refererString != null) {
                        RequestOptions refererOptions = new RequestOptions(refererString);
                        referer = new ContentSettings(parsedReferer, refererOptions);
                    }
                }
            }
            // Only the request options and the referer are replaced; the URL, manipulation, parent
            // and source come from the request built above.
            return request.copy(request.kgoUrl, postOptions, request.manipulation, request.parent, referer, request.source);

        } catch (Throwable t) {
            Logger.INSTANCE.error(t, "Error creating POST body for content type: " + data.contentType + ", URL " + url);
            throw t;
        }
    }


    /** Looks the header up by its name, then by its lower-case name. */
    public static String getHeader(String name, Map<String, String> headers) {
        // Only the exact name and its all-lower-case form are tried: for "Content-Type" a key
        // "content-type" is found, but "CONTENT-TYPE" is not. Locale.ENGLISH keeps the
        // lower-casing independent of the device locale.
        String value = headers.get(name);
        if (value == null) {
            String lowerName = name.toLowerCase(Locale.ENGLISH);
            value = headers.get(lowerName);
        }
        return value;
    }


    /** Appends one part of a "multipart/form-data" body. */
    public static final void appendFormPart(StringBuilder builder, String boundary, String name, String value) {
        // Each part is a boundary line, a Content-Disposition line, a blank line and the value,
        // with plain \n line ends. The closing "--boundary--" is not written here;
        // buildRequestBody appends it.
        builder.append("--" + boundary + "\n");
        builder.append("Content-Disposition: form-data; name=\"" + name + "\"\n\n");
        builder.append(value + "\n");
    }


    public static String buildRequestBody(Data data)
            throws JSONException, MissingBoundaryException, UnhandledContentTypeException {

        // The JSON string must hold an object; its keys become the form field names.
        JSONObject json = new JSONObject(data.json);
        String contentType = data.contentType;
        String body;

        if (Intrinsics.areEqual(contentType, FormContentType)) {
            String contentTypeHeader = getHeader("Content-Type", data.headers);
            String boundary = null;
            if (contentTypeHeader != null) {
                // Splits the header on ";" and keeps the first piece that contains "boundary",
                // matched case-sensitively. For "multipart/form-data; boundary=abc" that piece is
                // " boundary=abc".
                Iterator iterator = ((Iterable) StringsKt.split(contentTypeHeader, new String[]{";"}, false, 0)).iterator();
                Object part;
                do {
                    if (!iterator.hasNext()) {
                        part = null;
                        break;
                    }
                    part = iterator.next();
                } while (!StringsKt.contains((String) part, "boundary", false));
                String boundaryPart = (String) part;
                if (boundaryPart != null) {
                    // Takes the second "="-separated piece, so " boundary=abc" yields "abc".
                    boundary = (String) StringsKt.split(boundaryPart, new String[]{"="}, false, 0).get(1);
                }
            }
            // Covers both a missing Content-Type header and a header with no boundary piece.
            if (boundary == null) {
                throw new MissingBoundaryException("Form boundary from Content-Type header is null");
            }
            StringBuilder builder = new StringBuilder();
            forEachField(json, new MultipartFormWriter(builder, boundary));
            // Closes the multipart body with the terminating boundary. An empty JSON object
            // therefore gives a body of just "--abc--".
            body = builder.append("--" + boundary + "--").toString();
        } else {
            // Only the URL-encoded type remains valid here; anything else, including null, is
            // rejected.
            if (!Intrinsics.areEqual(contentType, UrlEncodedContentType)) {
                throw new UnhandledContentTypeException("Unhandled content type");
            }
            StringBuilder builder = new StringBuilder();
            forEachField(json, new UrlEncodedFormWriter(builder));
            // URL-encoded bodies need no terminator, so the writer alone fills the builder.
            body = builder.toString();
        }
        return body;
    }


    /**
     * Passes every {key:value} pair of the JSONObject [json], together with its index, to [action],
     * which writes it as a form field.
     */
    public static void forEachField(JSONObject json, Function3 action) {
        try {
            // The keys are copied into a list before the loop, so the index counts the keys in the
            // order JSONObject.keys() returns them.
            Iterator iterator = json.keys();
            int index = 0;
            for (Object o : SequencesKt.toList(SequencesKt.asSequence(iterator))) {
                int nextIndex = index + 1;
                // Guards against the index wrapping past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String key = (String) o;
                String value = json.getString(key);
                action.invoke(Integer.valueOf(index), key, value);
                index = nextIndex;
            }
        } catch (Throwable undeclared) {
            // JSONException is a checked exception that Function3 cannot declare. rethrow passes
            // it, and any failure from the writer, on unchanged, so callers of buildRequestBody
            // see the original exception.
            throw rethrow(undeclared);
        }
    }


    /** Rethrows [thrown] without declaring its checked type. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw rethrow(t)" so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
