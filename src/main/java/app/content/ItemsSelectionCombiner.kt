package app.content

import app.url.KgoUrl

/** The selected tab's own toolbar image (Modo4ToolbarImageMapper); null when it has none or the index fits no tab. */
class ItemsSelectionCombiner : suspend (List<KgoUrl?>, Int) -> KgoUrl? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(images: List<KgoUrl?>, index: Int): KgoUrl? =
        (Modo4ToolbarImageMapper(3, null) as suspend (Int, List<KgoUrl?>) -> KgoUrl?)(index, images)
}
