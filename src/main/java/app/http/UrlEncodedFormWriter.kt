package app.http

import java.net.URLEncoder

/**
 * Writes each (index, name, value) form field into [builder] as an
 * "application/x-www-form-urlencoded" pair, "&" before every pair but the first.
 */
class UrlEncodedFormWriter(
    private val builder: StringBuilder,
) : (Int, String, String) -> Unit {
    override fun invoke(index: Int, name: String, value: String) {
        if (index > 0) {
            builder.append('&')
        }
        builder.append(URLEncoder.encode(name, "UTF-8"))
            .append('=')
            .append(URLEncoder.encode(value, "UTF-8"))
    }
}
