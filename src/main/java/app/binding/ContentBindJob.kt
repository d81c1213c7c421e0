/*
 * Inflates and binds the content view for each view model that a navigation source emits.
 * ContentBindJob watches the binder's live data and hands every value to a new ContentBindAction.
 * The action picks a view factory and a binder factory by the view model's runtime class, inflates
 * into the content root and runs the binder in a nested scope.
 */
package app.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.databinding.ContentViewModelBinding as ContentBinding
import app.databinding.WebContentViewModelBinding
import app.ui.ViewBinder
import app.ui.collectStateIn
import app.ui.inflateInto as bindView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ContentBindJob(
    private val binder: NavigationViewModel,
    private val contentState: NavigationViewModelBinder,
    private val binding: ContentBinding
) {
    /** This job as the block that the Java binder launches. */
    val block: suspend (CoroutineScope) -> Unit get() = { bind(it) }

    fun bind(scope: CoroutineScope) {
        binder.liveData.observe(scope) { currentViewModel ->
            ContentBindAction(contentState, binding).run(currentViewModel)
        }
    }

    class ContentBindAction(
        private val contentState: NavigationViewModelBinder,
        private val binding: ContentBinding
    ) {
        suspend fun run(currentViewModel: ViewModel) {
            // Lookup uses the exact runtime class, so a subclass without its own entry falls to
            // the web branch or the final exception.
            val temp = contentState.config.value.factories.get(currentViewModel::class.java)
            val viewBinding = temp?.invoke()

            val contentContainer = binding.root

            // A registered view factory wins even for WebContentViewModel; the fixed web layout
            // applies only when none is registered.
            if (viewBinding != null) {
                val viewBinding = contentContainer.bindView(viewBinding)
                val viewModelType = currentViewModel::class.java
                // A binder is still required under the exact class; a missing one throws, naming
                // type and instance.
                val binderFactory = contentState.binderFactory.value.binders.get(viewModelType)
                    ?: throw Exception("Unhandled ViewModel type: $viewModelType, actual ViewModel: $currentViewModel")
                // Generics are erased, so this cast checks only for a ViewBinder; mismatched types
                // fail later inside bind.
                @Suppress("UNCHECKED_CAST")
                val viewBinder = binderFactory() as ViewBinder<ViewBinding, ViewModel>
                // Suspends run until every coroutine the binder launches here ends; cancelling the
                // caller cancels them.
                coroutineScope {
                    viewBinder.bind(
                        scope = this,
                        view = viewBinding,
                        viewModel = currentViewModel
                    )
                }
            } else if (currentViewModel is WebContentViewModel) {
                val viewBinding =
                    contentContainer.bindView(WebContentViewModelBinding::inflate)
                val viewModelType = currentViewModel::class.java
                val binderFactory = contentState.binderFactory.value.binders.get(viewModelType)
                    ?: throw Exception("Unhandled ViewModel type: $viewModelType, actual ViewModel: $currentViewModel")
                @Suppress("UNCHECKED_CAST")
                val viewBinder = binderFactory() as ViewBinder<ViewBinding, WebContentViewModel>
                coroutineScope {
                    viewBinder.bind(
                        scope = this,
                        view = viewBinding,
                        viewModel = currentViewModel
                    )
                }
            } else throw UnsupportedOperationException()
        }
    }
}

/** Runs [action] in [scope] for each value that the live data holds (collectStateIn). */
private fun <T> LiveData<T>.observe(scope: CoroutineScope, action: suspend (T) -> Unit) = collectStateIn(scope, action)
