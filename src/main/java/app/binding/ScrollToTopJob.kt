package app.binding

/**
 * With no replay, this signal is lost when nothing collects scrollEvents.
 */
internal suspend fun WebViewViewModel.scrollToTopJob() {
    this.scrollEvents.emit(Unit)
}
