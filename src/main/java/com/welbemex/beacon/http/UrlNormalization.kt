@file:JvmName("UrlNormalization")

package com.welbemex.beacon.http

/**
 * The URL without surrounding blanks and without its fragment ("#…"), which names a place in the
 * page and not another page; null for a null or blank URL.
 */
fun normalizeUrl(url: String?): String? {
    val trimmed = url?.trim()
    if (trimmed.isNullOrEmpty()) return null
    return trimmed.substringBefore('#').ifEmpty { null }
}
