package app.di

/** What the back key does first: true when it was handled (content popped), false otherwise. */
fun interface BackNavigation {
    fun handleBack(): Boolean
}
