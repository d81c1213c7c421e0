package app.api

/** The parsed response of an endpoint (menus, site config, sites, locate site): the same thing as [ApiResponse]. */
typealias MenuApiResponse<T> = ApiResponse<T>
