package viewmodel

import android.view.ViewGroup
import app.binding.WebContentViewModel
import app.content.pipeline.ContentRequestPipeline
import app.url.KgoUrl
import kotlinx.coroutines.CoroutineScope
import webdata.WebContentData

/** Makes the view model that shows a loaded page in a web view. */
fun interface WebContentViewModelCreator {
    fun create(
        webContentData: WebContentData,
        scope: CoroutineScope,
        pipeline: ContentRequestPipeline,
        contentKgoUrl: KgoUrl,
        contentFrameVisible: (ContentRequestPipeline) -> Boolean,
        onUpdateTitle: suspend (String) -> Unit,
        getContentContainer: () -> ViewGroup,
    ): WebContentViewModel
}
