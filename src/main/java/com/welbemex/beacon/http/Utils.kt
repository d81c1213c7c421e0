package com.welbemex.beacon.http

import app.content.ContentState
import app.content.PipelineSelection
import app.pipeline.StackItem

/** The content helpers that the app's graph uses. */
object Utils {
    /** The shown item of [state]: the back stack of its selected pipeline; null when none is selected. */
    @JvmStatic
    fun stackItemOf(state: ContentState?): StackItem? =
        (state as? PipelineSelection)?.let { it.pipelines.getOrNull(it.index) }?.let { StackItem(it.stack) }
}
