package app.url

import android.content.Context
import android.net.Uri

/**
 * Makes [KgoUrl]s from URL strings for the site at [baseUri].
 *
 * The app's Application calls [init] once at start-up (and again when the site changes); [create]
 * throws until then. A URL is on the site, and so internal, when it has the base URI's scheme,
 * host and port and its path is the base URI's path or lies under it; every other URL is external.
 */
object KgoUrlCreator {

    /** An RFC 3986 scheme with its ":", at the start of a URL. */
    private val SCHEME = Regex("^[A-Za-z][A-Za-z0-9+.-]*:")

    /** The application context given to [init]; null before it. */
    @Volatile
    @JvmStatic
    var context: Context? = null
        private set

    /** The site's base URI given to [init]; null before it. */
    @Volatile
    @JvmStatic
    var baseUri: Uri? = null
        private set

    /**
     * Sets up URL creation for the site at [baseUri], an absolute URL such as
     * "https://example.edu/kurogo". The base URI is the site's root directory, so its path is kept
     * with a trailing "/" (relative URLs then resolve under it). Only the application context of
     * [context] is kept.
     */
    @JvmStatic
    fun init(context: Context, baseUri: String) {
        var base = Uri.parse(baseUri.trim())
        require(base.isHierarchical && !base.scheme.isNullOrEmpty() && !base.host.isNullOrEmpty()) {
            "Site base URI must be an absolute URL: $baseUri"
        }
        val path = base.encodedPath.orEmpty()
        if (!path.endsWith("/")) {
            base = base.buildUpon().encodedPath("$path/").build()
        }
        this.context = context.applicationContext ?: context
        this.baseUri = base
    }

    /**
     * Turns [url] into a [KgoUrl]. A relative URL ("/news/index", "index?x=1", "//host/path") is
     * resolved against the base URI. Returns null for a null or blank string and for a web URL
     * (http, https) without a host.
     *
     * @throws IllegalStateException before [init] was called
     */
    @JvmStatic
    fun create(url: String?): KgoUrl? {
        val base = baseUri
        if (context == null || base == null) {
            throw IllegalStateException("KgoUrlCreator.init() must be called before calling create()")
        }
        val text = url?.trim()
        if (text.isNullOrEmpty()) {
            return null
        }
        // Uri.parse takes everything before the first ":" as the scheme, so a relative URL with a
        // ":" further on ("index?next=http://...") is recognized here by the form of a scheme.
        val absolute = if (SCHEME.containsMatchIn(text)) Uri.parse(text) else resolve(base, text)
        val scheme = absolute.scheme?.lowercase()
        if ((scheme == "http" || scheme == "https") && absolute.host.isNullOrEmpty()) {
            return null
        }
        return KgoUrl(absolute.toString())
    }

    /**
     * The decoded path segments of [uri] that follow the base URI's path, when [uri] is on the
     * site (see the class comment); null when it is not, or before [init].
     */
    internal fun sitePathSegments(uri: Uri): List<String>? {
        val base = baseUri ?: return null
        if (!uri.isHierarchical ||
            !uri.scheme.equals(base.scheme, ignoreCase = true) ||
            !uri.host.equals(base.host, ignoreCase = true) ||
            port(uri) != port(base)
        ) {
            return null
        }
        val basePath = base.pathSegments
        val path = uri.pathSegments
        if (path.size < basePath.size || path.subList(0, basePath.size) != basePath) {
            return null
        }
        return path.subList(basePath.size, path.size)
    }

    /** The port of [uri], with the default port of http and https filled in. */
    private fun port(uri: Uri): Int = when {
        uri.port != -1 -> uri.port
        uri.scheme.equals("https", ignoreCase = true) -> 443
        uri.scheme.equals("http", ignoreCase = true) -> 80
        else -> -1
    }

    /** Resolves the relative reference [text] against [base], as RFC 3986 5.2 does. */
    private fun resolve(base: Uri, text: String): Uri {
        if (text.startsWith("//")) {
            // A network-path reference ("//host/path") takes only the scheme of the base.
            return Uri.parse(base.scheme + ":" + text)
        }
        val fragment = if ('#' in text) text.substringAfter('#') else null
        val beforeFragment = text.substringBefore('#')
        val refQuery = if ('?' in beforeFragment) beforeFragment.substringAfter('?') else null
        val refPath = beforeFragment.substringBefore('?')
        val path: String?
        val query: String?
        if (refPath.isEmpty()) {
            path = base.encodedPath
            query = refQuery ?: base.encodedQuery
        } else {
            path = removeDotSegments(if (refPath.startsWith("/")) refPath else merge(base, refPath))
            query = refQuery
        }
        return Uri.Builder()
            .scheme(base.scheme)
            .encodedAuthority(base.encodedAuthority)
            .encodedPath(path)
            .encodedQuery(query)
            .encodedFragment(fragment)
            .build()
    }

    /** Puts a relative path after the base path's last "/". */
    private fun merge(base: Uri, refPath: String): String {
        val basePath = base.encodedPath
        if (basePath.isNullOrEmpty()) {
            return "/$refPath"
        }
        return basePath.substring(0, basePath.lastIndexOf('/') + 1) + refPath
    }

    /** Drops "." segments and lets each ".." segment remove the one before it. */
    private fun removeDotSegments(path: String): String {
        val segments = path.split('/')
        val output = ArrayList<String>()
        for ((index, segment) in segments.withIndex()) {
            val last = index == segments.lastIndex
            when (segment) {
                "." -> if (last) output.add("")
                ".." -> {
                    // The leading "" of an absolute path stays, so ".." never climbs above the root.
                    if (output.size > 1) {
                        output.removeAt(output.lastIndex)
                    }
                    if (last) output.add("")
                }
                else -> output.add(segment)
            }
        }
        return output.joinToString("/")
    }
}
