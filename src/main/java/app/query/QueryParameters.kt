package app.query

import android.net.Uri

/** Query-string pieces: an encoded value, and a `name=value` parameter. */
object QueryParameters {
    /** [value] percent-encoded for a query string. */
    @JvmStatic
    fun encode(value: String): String = Uri.encode(value)

    /** The parameter [name]=[value]; [value] is taken as already encoded. */
    @JvmStatic
    fun format(name: String, value: String): String = Uri.encode(name) + "=" + value
}
