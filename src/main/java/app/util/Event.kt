package app.util

/**
 * Wraps a value that is to be handled once, such as a one-off UI signal sent through LiveData,
 * which hands its latest value again to every new observer.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * Returns the content the first time it is asked for, and null on every later call.
     */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
