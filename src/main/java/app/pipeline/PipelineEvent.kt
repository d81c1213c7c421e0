package app.pipeline

/** What happened to a request in a content pipeline. */
sealed class PipelineEvent {
    /** The request failed with [error]. */
    class Failure(@JvmField val error: Throwable) : PipelineEvent()
}
