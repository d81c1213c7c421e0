package app.binding

import app.databinding.InternalBrowserControlBinding
import app.ui.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class WebContentBindAltCoroutine(
    private val binder: BrowserScreenBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: InternalBrowserControlBinding,
) {
    suspend operator fun invoke() {
        coroutineScope {
            val factories = binder.viewModelLazy.value
            // This binding is keyed by the class of viewModel.factory, not of viewModel.viewModel.
            val current = viewModel.factory
            val type = current::class.java
            // An unregistered exact class throws instead of skipping the bind.
            val factory = factories.binders.getOrElse(type, defaultValue = {
                throw Exception(
                    "Unhandled ViewModel type: $type, actual ViewModel: $current"
                )
            })
            @Suppress("UNCHECKED_CAST")
            val viewBinder = factory() as ViewBinder<InternalBrowserControlBinding, InternalBrowserControlViewModel>
            viewBinder.bind(scope, binding, viewModel.factory)
        }
    }
}
