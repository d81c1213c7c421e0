package app.ui

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent

/**
 * Connects one kind of view model to the views of one kind of [ViewBinding].
 *
 * Binders are registered per view-model class in [app.viewbinding.BinderFactory]; callers look the
 * binder up by the exact runtime class of the view model, inflate the matching binding and call
 * [bind]. Binders are Koin components, so they can resolve their own dependencies (for example the
 * binder registry for the child view models they bind in turn).
 */
interface ViewBinder<B : ViewBinding, VM : ViewModel> : KoinComponent {
    /**
     * Pushes the state of [viewModel] into [view] and wires the view's events back to it. Every
     * coroutine this starts runs in [scope], so cancelling the scope stops the binding.
     */
    fun bind(scope: CoroutineScope, view: B, viewModel: VM)
}
