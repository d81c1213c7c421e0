package app.api

/** The API parsers and converters chosen by kind, under the name that the sites cache reader uses: the same thing as [ApiDispatcher]. */
typealias ApiSequencerFunction = ApiDispatcher
