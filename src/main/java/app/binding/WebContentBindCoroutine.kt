package app.binding

import app.databinding.WebViewViewModelBinding
import app.ui.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class WebContentBindCoroutine(
    private val binder: BrowserScreenBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: WebViewViewModelBinding,
) {
    suspend operator fun invoke() {
        coroutineScope {
            val factories = binder.viewModelLazy.value
            val current = viewModel.viewModel
            val type = current::class.java
            // Lookup uses the exact runtime class, so a subclass of a registered type is not found
            // and throws.
            val factory = factories.binders.getOrElse(type, defaultValue = {
                throw Exception(
                    "Unhandled ViewModel type: $type, actual ViewModel: $current"
                )
            })
            @Suppress("UNCHECKED_CAST")
            val viewBinder = factory() as ViewBinder<WebViewViewModelBinding, WebViewModel>
            // Binds with the captured scope, not the one opened here.
            viewBinder.bind(scope, binding, viewModel.viewModel)
        }
    }
}
