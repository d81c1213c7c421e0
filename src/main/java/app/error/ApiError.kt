package app.error

/** An error reported to page JavaScript as `{code, title, message}`. */
class ApiError @JvmOverloads constructor(
    @JvmField val code: Int,
    @JvmField val title: String? = null,
    @JvmField val message: String? = null,
)
