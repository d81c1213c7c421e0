package app.model

/** The settings a page's server response gives for showing it. */
class PageSettings(
    /** True when the user may pull the page down to reload it. */
    @JvmField val pullToRefresh: Boolean = false,
)
