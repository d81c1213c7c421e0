package app.api

/** A response parsed by [ApiHolder.parse]: its general result and its endpoint data, of any type. */
typealias ParsedResponse = ApiResponse<Any?>
