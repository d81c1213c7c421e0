package app.url

object UrlConstants {

    /**
     * Start of the app's own plain URLs: those in the scheme of the app's package, which the site
     * sends back to the app (for example at the end of a login) rather than showing as a page.
     */
    const val APP_SCHEME_PREFIX = "welbemex.kurogo://"
}
