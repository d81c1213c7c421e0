package app.content

/** One item of content, made from [app.params.ContentParams]. */
data class ContentItem(val first: Any?, val second: Any?, val third: Any?)
