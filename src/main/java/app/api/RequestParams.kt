package app.api

/** A request for the API sequencer to run: the URL and its parameters (null values are dropped). */
data class RequestParams(val url: String, val params: Map<String, List<String?>>)
