package app.binding

import app.databinding.InternalBrowserControlBinding
import app.ui.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation

/**
 * Binds the browser bar of a web content screen with the binder registered for its view model.
 * Java callers build it with a null continuation, which is not used, and launch its [block].
 */
internal class WebContentBindAltCoroutine(
    private val binder: BrowserScreenBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: InternalBrowserControlBinding,
) {
    constructor(binder: BrowserScreenBinder, viewModel: WebContentViewModel, scope: CoroutineScope, binding: InternalBrowserControlBinding, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(binder, viewModel, scope, binding)

    val block: suspend (CoroutineScope) -> Unit get() = { invoke() }

    suspend operator fun invoke() {
        coroutineScope {
            val factories = binder.viewModelLazy.value
            // This binding is keyed by the class of viewModel.factory, not of viewModel.viewModel.
            val current = viewModel.factory
            val type = current::class.java
            // An unregistered exact class throws instead of skipping the bind.
            val factory = factories.factories.getOrElse(type, defaultValue = {
                throw Exception(
                    "Unhandled ViewModel type: $type, actual ViewModel: $current"
                )
            })
            @Suppress("UNCHECKED_CAST")
            val viewBinder = factory() as ViewBinder<InternalBrowserControlBinding, DownloadResult>
            viewBinder.bind(scope, binding, viewModel.factory)
        }
    }
}
