package app.api

/** The state a hello request is made for: [token] is the site URL that the request goes to. */
data class SiteRequestState(val token: String)
