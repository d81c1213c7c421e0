package app.content

/** The back key through [pipelines] in order: the first that handles it ends it. */
class CompositeContentPipeline(private val pipelines: Array<ContentPipeline>) : ContentPipeline {
    override fun handleBack(): Boolean = pipelines.any { it.handleBack() }
}
