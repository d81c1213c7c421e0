package app.http

/**
 * The site state behind the page in the in-app browser: what the browser bar shows (title,
 * subtitle, URL) and what its Start / Stop / Save events do.
 */
interface Site {
    fun title(): String?
    fun subtitle(): String?
    fun url(): String?
    fun start()
    fun pause()
    fun finish()
}

/** The site of a page that has none: no texts, and the events do nothing. */
object EmptySite : Site {
    override fun title(): String? = null
    override fun subtitle(): String? = null
    override fun url(): String? = null
    override fun start() {}
    override fun pause() {}
    override fun finish() {}
}
