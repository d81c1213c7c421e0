package app.content

/** Opens a URL outside the app's content (ScreenDependencies.urlHandler). */
interface UrlOpener {
    fun open(url: String)
}
