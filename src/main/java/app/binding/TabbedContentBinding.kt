/*
 * Shows a content view for each incoming view model state. The root container is emptied, and a
 * content view is inflated for NavigationViewModel states. A binder is then found by the state's
 * runtime class in the contentViewModelBinders map of the lazily resolved dependency, and that
 * binder binds the view. The bind runs in a child coroutineScope, so invoke returns only once that
 * binding work ends.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import app.databinding.ContentViewModelBinding
import app.viewbinding.ViewModelBinder
import app.ui.inflateInto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import app.binding.TabbedContentViewModelBinder2 as TabbedContentViewModelBinder

class TabbedContentBinding(
  private val binding: app.databinding.TabbedContentBinding,
  private val binder: TabbedContentViewModelBinder,
) {

  /** This binding as the block that the Java binder hands to collectStateIn. */
  val block: suspend (ViewModel?) -> Unit get() = { invoke(it) }

  private object ContentViewInflater {
    val INFLATE: (LayoutInflater, ViewGroup?, Boolean) -> ContentViewModelBinding =
      ContentViewModelBinding::inflate
  }

  private class ViewModelBindCoroutine(
    private val binder: TabbedContentViewModelBinder,
    private val viewModel: ViewModel,
    private val binding: ContentViewModelBinding?,
  ) {
    suspend operator fun invoke(scope: CoroutineScope) {
      val viewModelBinder = binder.lazyDependency.value
      val viewModelClass = viewModel.javaClass
      // Lookup is by the exact runtime class, so a subclass with no entry of its own throws here
      // rather than using its parent's binder.
      val binderFactory = viewModelBinder.contentViewModelBinders[viewModelClass]
        ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $viewModel")
      (binderFactory() as ViewModelBinder).bind(scope, binding!!, viewModel)
    }
  }

  suspend operator fun invoke(viewModelState: ViewModel?) {
    // Cleared before the null check, so a null state leaves the container empty.
    binding.root.removeAllViews()
    if (viewModelState == null) {
      return
    }
    val contentBinding = when (viewModelState) {
      is NavigationViewModel -> binding.root.inflateInto(ContentViewInflater.INFLATE)
      else -> TODO("In TabbedContentViewModelBinder: unhandled ViewModel type: $viewModelState")
    }

    coroutineScope {
      ViewModelBindCoroutine(binder, viewModelState, contentBinding).invoke(this)
    }
  }
}
