package app.screen

/** What a screen's host hands to it (ScreenDependencies): a URL opener and a content loader. */
interface ScreenHost {
    /** Opens a URL (ScreenDependencies.urlHandler). */
    interface UrlHandler : (String) -> Unit

    /** Loads the content of a URL (ScreenDependencies.contentLoader). */
    interface ContentLoader : suspend (String) -> Unit
}
