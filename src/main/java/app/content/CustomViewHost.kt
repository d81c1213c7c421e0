package app.content

/** Holds the full-screen custom view (such as full-screen video) that web content shows. */
interface CustomViewHost {
    /** Removes the custom view; true when one was showing. */
    fun clearCustomView(): Boolean
}
