package app.content

/**
 * The toolbar's status for the content that shows: the selected tab's title, and the image only
 * at the tab's root page. [loading] and the refresh count only make it update.
 */
class StatusCombiner(private val coordinator: ContentCoordinator) : suspend (ContentRequest, Boolean, Int) -> StatusCombiner.Status {

    data class Status(val title: String?, val showImage: Boolean, val loading: Boolean)

    override suspend fun invoke(shown: ContentRequest, loading: Boolean, refreshes: Int): Status {
        val tab = coordinator.selectedTab()
        val root = tab?.let { ContentCoordinator.rootRequest(it) }
        val atRoot = root != null && root.url() == shown.url()
        return Status(tab?.title, atRoot, loading)
    }
}
