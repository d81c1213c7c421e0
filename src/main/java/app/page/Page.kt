package app.page

/** The page a web view model currently shows. */
class Page(
    /** True when the page may be reloaded when its tab is shown again. */
    @JvmField val refreshable: Boolean,
)
