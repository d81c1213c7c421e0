package app.content.modal

import app.api.SiteConfigApiResponse
import app.content.ContentRequestRunner
import app.content.pipeline.ContentRequestPipeline
import app.content.stack.ContentRequestLookup
import app.dialog.ContentRequestErrorHandler
import kotlinx.coroutines.flow.StateFlow

/**
 * What a [ContentDialogFragment] needs, handed over through [ModalDependenciesRegistry] because a
 * Bundle can't carry it: the site config, the dialog's pipeline, the error handler, the callbacks
 * for "shown" and "dismissed", and the runner and lookup that load its requests.
 */
class ModalDependencies(
    @JvmField val siteConfig: StateFlow<SiteConfigApiResponse?>,
    @JvmField val pipeline: ContentRequestPipeline,
    @JvmField val errorHandler: ContentRequestErrorHandler,
    @JvmField val showCallback: () -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val requestRunner: ContentRequestRunner,
    @JvmField val viewModelLookup: ContentRequestLookup,
)
