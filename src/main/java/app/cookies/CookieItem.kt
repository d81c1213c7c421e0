/*
 * Models one stored cookie keyed by domain-and-path and name, with its optional Set-Cookie header,
 * so a set of items keeps one entry per key-and-name pair.
 */
package app.cookies

class CookieItem(val domainAndPath: String, val name: String, val setCookieHeader: String?) {
    // Identity is the domain/path and name only; the stored header is not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclass instances never equal a base item, since the runtime classes must match.
        if (other?.javaClass != javaClass) return false

        other as CookieItem

        if (domainAndPath != other.domainAndPath) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = domainAndPath.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "CookieItem(domainAndPath=$domainAndPath, name=$name, setCookieHeader=$setCookieHeader)"
    }
}
