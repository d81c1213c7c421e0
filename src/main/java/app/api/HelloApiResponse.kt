package app.api

/** The parsed hello response under the name that the hello's Kotlin pieces use: the same thing as [HelloResponse]. */
typealias HelloApiResponse = HelloResponse
