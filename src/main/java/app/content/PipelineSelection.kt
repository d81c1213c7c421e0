package app.content

import app.content.pipeline.ContentRequestPipeline

/** The tab pipelines and the index of the one that is shown (-1 before there is any). */
data class PipelineSelection(
    @JvmField val pipelines: List<ContentRequestPipeline>,
    @JvmField val index: Int,
) : ContentState
