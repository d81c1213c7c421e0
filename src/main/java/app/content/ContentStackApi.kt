package app.content

/** What the back key and the screens need from a content back stack. */
interface ContentStackApi {
    /** Pops the top entry; false when there is nothing to pop (one entry or none). */
    fun goBack(): Boolean
}
