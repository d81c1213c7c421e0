/*
 * Swaps the screen's content frame to suit each ViewModel the Java binder's collectStateIn hands
 * to block, then binds the new layout with the view binder registered for that ViewModel class. A
 * null value or an unrecognised type leaves the frame as it was.
 */
package app.binding

import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.databinding.ScreenViewBinding
import app.ui.ViewBinder
import app.ui.inflateInto
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenBindCoroutine(
    private val binding: ScreenViewBinding,
    private val owner: ScreenViewModelBinder,
) : FlowCollector<ViewModel?> {
    /** This collector as the block that the Java binder hands to collectStateIn. */
    val block: suspend (ViewModel?) -> Unit get() = { emit(it) }

    override suspend fun emit(value: ViewModel?) {
        if (value == null) return
        val container = binding.contentFrame
        // Each known kind passes its inflater object to inflateInto; any other type gives null, so
        // nothing is bound.
        val inflater = when (value) {
            is EmptyViewModel -> container.inflateInto(SplashViewInflater)
            is ScreenViewModel -> container.inflateInto(TabbedContentViewInflater)
            is NavigationViewModel -> container.inflateInto(ContentViewInflater)
            else -> null
        }
        // bind receives this scope, and coroutineScope returns only after all its children finish,
        // so emit stays suspended while the binder's launched work runs.
        if (inflater != null) coroutineScope {
            val services = owner.navigationService.value
            val type = value::class.java
            // A type that has a layout but no registered factory throws, naming both the class and
            // the instance.
            val factory = services.factories.getOrElse(type, defaultValue = {
                throw Exception(
                    "Unhandled ViewModel type: $type, actual ViewModel: $value"
                )
            })
            @Suppress("UNCHECKED_CAST")
            val viewBinder = factory() as ViewBinder<ViewBinding, ViewModel>
            viewBinder.bind(this, inflater, value)
            // Requests insets on the new root so that its freshly added views receive window
            // insets.
            ViewCompat.requestApplyInsets(inflater.root)
        }
    }
}
