package app.web

/** How a page is shown. */
interface PageStyle

/** The style of a page that brings none of its own. */
object DefaultPageStyle : PageStyle

/** A page and its own style, if it has one. */
class PageInfo(@JvmField val style: PageStyle? = null)
