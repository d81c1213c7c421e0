package app.page

/** A page of the web content that has loaded, by its URL. */
class PageEvent(@JvmField val url: String)
