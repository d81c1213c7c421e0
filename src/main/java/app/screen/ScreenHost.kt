package app.screen

/** What a screen's host hands to it (ScreenDependencies): a URL opener and a content loader. */
interface ScreenHost {
    /** Opens a URL (ScreenDependencies.urlHandler, a (String) -> Unit). */
    interface UrlHandler

    /** Loads the content of a URL (ScreenDependencies.contentLoader, a suspend (String) -> Unit). */
    interface ContentLoader
}
