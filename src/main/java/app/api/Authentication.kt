package app.api

/** The hello response's "authentication" object: how and whether the user signs in to the site. */
data class Authentication(
    @JvmField val authority: String?,
    @JvmField val authUrl: String?,
    @JvmField val authFailureUrl: String?,
    @JvmField val externalLoginTokenApi: String?,
    @JvmField val required: Boolean,
    @JvmField val authenticated: Boolean
)
