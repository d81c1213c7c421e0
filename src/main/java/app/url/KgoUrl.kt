package app.url

import android.net.Uri

/** Query parameter that says where a page goes on the content stack. */
private const val NAVIGATION_PARENT = "_kgourl_navigationparent"

/** Navigation parent that ModuleActivity gives internal URLs opened from outside the app. */
private const val DEEP_LINK_PARENT = "internal"

/**
 * A URL as the app handles it: a page of the site or an outside (external) URL.
 *
 * Whether it is external follows from the site's base URI ([KgoUrlCreator.baseUri]). Its
 * `_kgourl_*` query parameters say how the app shows it, for example `_kgourl_type`,
 * `_kgourl_navigationparent` (where the page goes on the content stack) or
 * `_kgourl_nativebrowser`. Parameters are set in place, so [url] is always the URL with every change
 * made so far. Two instances are equal when their URLs are equal.
 *
 * Instances usually come from [KgoUrlCreator.create], which resolves relative URLs against the base
 * URI; the constructor takes the URL as it is.
 */
class KgoUrl(url: String) {

    private var uri: Uri = Uri.parse(url)

    /** The whole URL, with the parameters set so far. */
    val url: String
        get() = uri.toString()

    /** The whole URL, as [url] gives it (the name that the login code calls it by). */
    fun toUrlString(): String = url

    /** The host, or null for a URL without one (a relative URL, or an opaque one like mailto:). */
    val host: String?
        get() = uri.host

    /** The decoded path, or null for a URL without one. */
    val path: String?
        get() = uri.path

    /** The query as written in the URL (still encoded), or null when there is none. */
    val query: String?
        get() = uri.encodedQuery

    /** True for a hierarchical URL with a scheme and a host, that is one that can be requested. */
    fun isValid(): Boolean =
        uri.isHierarchical && !uri.scheme.isNullOrEmpty() && !uri.host.isNullOrEmpty()

    /** True unless the URL is on the site, at or under the base URI (see [KgoUrlCreator]). */
    fun isExternal(): Boolean = KgoUrlCreator.sitePathSegments(uri) == null

    /**
     * The site module that the URL belongs to: the first path segment after the base URI's path,
     * for example "news" for `<base URI>/news/index`. Null for external URLs and for the site's
     * root.
     */
    fun moduleId(): String? = KgoUrlCreator.sitePathSegments(uri)?.firstOrNull()

    /**
     * Every query parameter with its decoded values, in the order of the URL. A name that occurs
     * more than once keeps all its values; a name without "=" has the value "".
     */
    fun parameters(): Map<String, List<String>> {
        val parameters = LinkedHashMap<String, MutableList<String>>()
        for ((name, value) in queryPairs()) {
            parameters.getOrPut(name) { mutableListOf() }.add(value)
        }
        return parameters
    }

    /**
     * The decoded value of the parameter, or null when the URL does not have it. Of repeated
     * values the last one counts, as it does for the site's server.
     */
    fun getParameter(name: String): String? = queryPairs().lastOrNull { it.first == name }?.second

    /** True when the query has the parameter, with or without a value. */
    fun hasParam(name: String): Boolean = queryPairs().any { it.first == name }

    /**
     * Gives the parameter this one value. Its first occurrence is replaced where it stands and any
     * further ones are dropped; a parameter the URL does not have is added at the end. The other
     * parameters keep their text as written. An opaque URL (mailto:, tel:) has no query and is left
     * as it is.
     */
    fun setParameter(name: String, value: String) {
        if (!uri.isHierarchical) {
            return
        }
        val parameter = Uri.encode(name) + "=" + Uri.encode(value)
        val pieces = mutableListOf<String>()
        var replaced = false
        for (piece in queryPieces()) {
            if (decode(piece.substringBefore('=')) != name) {
                pieces.add(piece)
            } else if (!replaced) {
                pieces.add(parameter)
                replaced = true
            }
        }
        if (!replaced) {
            pieces.add(parameter)
        }
        uri = uri.buildUpon().encodedQuery(pieces.joinToString("&")).build()
    }

    /**
     * The `_kgourl_navigationparent` value, which says where the page goes on the content stack:
     * "current", "module", "site", "none", the URL of the page to go after, or "internal" for a URL
     * opened from outside the app. Null when the parameter is absent or empty, so the page is
     * simply pushed.
     */
    fun parentId(): String? = getParameter(NAVIGATION_PARENT)?.takeIf { it.isNotEmpty() }

    /** True for a URL opened from outside the app: its navigation parent is "internal". */
    fun isDeepLink(): Boolean = parentId() == DEEP_LINK_PARENT

    /** True when the URL names its own place on the content stack, by any other navigation parent. */
    fun isTopLevel(): Boolean {
        val parent = parentId()
        return parent != null && parent != DEEP_LINK_PARENT
    }

    override fun equals(other: Any?): Boolean = other is KgoUrl && other.url == url

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = url

    /** The query's "name=value" pieces, still encoded, without empty ones. */
    private fun queryPieces(): List<String> =
        uri.encodedQuery?.split('&')?.filter { it.isNotEmpty() } ?: emptyList()

    /** The query's (name, value) pairs, decoded. */
    private fun queryPairs(): List<Pair<String, String>> = queryPieces().map { piece ->
        val value = if ('=' in piece) decode(piece.substringAfter('=')) else ""
        decode(piece.substringBefore('=')) to value
    }

    /** Decodes a query name or value; "+" stands for a space, as in form-encoded queries. */
    private fun decode(text: String): String = Uri.decode(text.replace('+', ' '))
}
