/*
 * Renders the screen's toolbar from a ToolbarViewModel, or empties toolbarContainer when the model
 * is null. Otherwise the container gets a binding from ToolbarInflateFunction, and a view binder
 * comes from the factory registered for the model's exact runtime class. Binding runs inside a
 * coroutineScope, so invoke suspends until every coroutine the binder launches there completes.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.databinding.ScreenViewBinding
import databinding.ToolbarBinding as ToolbarViewModel2Binding
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import toolbar.ToolbarViewModel
import app.ui.ViewBinder
import app.ui.inflateInto as bind

internal class ToolbarBindCoroutine(
    private val binding: ScreenViewBinding,
    private val binder: ScreenViewModelBinder
) {
    /** As Java callers build it, with a null continuation, which is not used. */
    constructor(binding: ScreenViewBinding, binder: ScreenViewModelBinder, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(binding, binder)

    /** This job as the block that the Java binder hands to collectStateIn. */
    val block: suspend (ToolbarViewModel?) -> Unit get() = { invoke(it) }

    suspend operator fun invoke(viewModel: ToolbarViewModel?) {
        if (viewModel == null) {
            binding.toolbarContainer.removeAllViews()
            return
        }

        @Suppress("UNCHECKED_CAST")
        val localViewBinding = binding.toolbarContainer.bind(ToolbarInflateFunction)!! as ToolbarViewModel2Binding
        coroutineScope {
            // A model class with no registered factory ends the job with an Exception naming both
            // the class and the model.
            val viewBinderFactory = binder.navigationService.value.factories[viewModel::class.java]
                ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel")
            @Suppress("UNCHECKED_CAST")
            val viewBinder = viewBinderFactory() as ViewBinder<ViewBinding, ToolbarViewModel>
            viewBinder.bind(this, localViewBinding, viewModel)
        }
    }

    private object ToolbarInflateFunction : (LayoutInflater, ViewGroup?, Boolean) -> ToolbarViewModel2Binding {
        override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolbarViewModel2Binding {
            return ToolbarViewModel2Binding.inflate(inflater, parent, attachToParent)
        }
    }
}
