/*
 * Copies a status's title and image flag onto the toolbar's observable values.
 */
package app.content

import toolbar.ToolbarViewModel

/** Applies the status to the toolbar. */
class StatusUpdate(private val toolbar: ToolbarViewModel) : suspend (StatusCombiner.Status) -> Unit {
    override suspend fun invoke(status: StatusCombiner.Status) {
        // A null title, when no tab is selected, is set as it is.
        toolbar.title.value = status.title
        toolbar.showImage.value = status.showImage
    }
}
