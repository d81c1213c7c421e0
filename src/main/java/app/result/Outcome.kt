package app.result

/** A script for the page's web view, as WebViewViewModel queues it: a failure carries none. */
typealias Outcome = Result<String>
