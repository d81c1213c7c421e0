package app.model

import android.net.Uri

/**
 * The URL of an image to load, such as the navigation bar's background.
 */
data class ImageUrl(val url: String) {
    fun toUri(): Uri = Uri.parse(url)
}
