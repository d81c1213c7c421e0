package app.content

import app.url.KgoUrl

/** The selected tab's own toolbar image; null when it has none or the index fits no tab. */
class ItemsSelectionCombiner : suspend (List<KgoUrl?>, Int) -> KgoUrl? {
    override suspend fun invoke(images: List<KgoUrl?>, index: Int): KgoUrl? = images.getOrNull(index)
}
