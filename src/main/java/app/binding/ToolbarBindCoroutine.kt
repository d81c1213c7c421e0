package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.databinding.ScreenViewBinding
import databinding.ToolbarBinding
import kotlinx.coroutines.coroutineScope
import toolbar.ToolbarViewModel
import app.ui.ViewBinder
import app.ui.inflateInto

internal class ToolbarBindCoroutine(
    private val binding: ScreenViewBinding,
    private val binder: ScreenViewModelBinder
) : suspend (ToolbarViewModel?) -> Unit {
    override suspend operator fun invoke(viewModel: ToolbarViewModel?) {
        // A null view model clears the toolbar container and binds nothing.
        if (viewModel == null) {
            binding.toolbarContainer.removeAllViews()
            return
        }

        @Suppress("UNCHECKED_CAST")
        val localViewBinding = binding.toolbarContainer.inflateInto(ToolbarInflateFunction) as ToolbarBinding
        // invoke does not return until all work the binder starts on this scope completes.
        coroutineScope {
            // The lookup uses the exact runtime class. An unregistered type fails with its class
            // and value in the message.
            val viewBinderFactory = binder.navigationService.value.binders[viewModel::class.java]
                ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel")
            @Suppress("UNCHECKED_CAST")
            val viewBinder = viewBinderFactory() as ViewBinder<ViewBinding, ToolbarViewModel>
            viewBinder.bind(this, localViewBinding, viewModel)
        }
    }

    private object ToolbarInflateFunction : (LayoutInflater, ViewGroup?, Boolean) -> ToolbarBinding {
        override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolbarBinding {
            return ToolbarBinding.inflate(inflater, parent, attachToParent)
        }
    }
}
