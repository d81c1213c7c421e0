package app.params

/** The three parts of a content item, before it is made. */
data class ContentParams(val first: Any?, val second: Any?, val third: Any?)
