package app.cookies

import okhttp3.HttpUrl

class CookieItemData(
    items: Set<CookieItem> = mutableSetOf(),
) {
    /**
     * Stored as a read-only Collection; equality delegates to the passed Set, so order is ignored.
     */
    val items: Collection<CookieItem> = items

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CookieItemData

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    companion object {
        /**
         * Returns the first match from a linear scan; null when none matches.
         */
        fun findCookieExact(domainAndPath: String, name: String, items: Collection<CookieItem>): CookieItem? {
            return items.find { it.domainAndPath == domainAndPath && it.name == name }
        }

        // Tries the domain root first, then each successively longer path prefix.
        fun findCookie(items: Collection<CookieItem>, url: HttpUrl, name: String): CookieItem? {
            val domain = url.host

            findCookieExact("$domain/", name, items)?.let {
                return it
            }

            // Elements a, b of url.pathSegments try "<host>/a" then "<host>/a/b"; an empty url.pathSegments leaves only the
            // root lookup.
            var path = ""
            for (segment in url.pathSegments) {
                path = "$path/$segment"
                findCookieExact("$domain$path", name, items)?.let {
                    return it
                }
            }

            return null
        }
    }
}
