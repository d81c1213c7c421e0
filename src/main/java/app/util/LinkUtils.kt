package app.util

import app.url.KgoUrl

/** Helpers for links. */
object LinkUtils {
    /** The target of a link: its URL string. */
    @JvmStatic
    fun toTarget(url: KgoUrl): String = url.url
}
