package app.content

/** The top of the back stack is the content that shows. */
class EntryAction(private val coordinator: ContentCoordinator) : suspend (List<ContentRequest>) -> Unit {
    override suspend fun invoke(entries: List<ContentRequest>) {
        coordinator.state.current.value = entries.lastOrNull()
    }
}
