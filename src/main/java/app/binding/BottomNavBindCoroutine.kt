/*
 * Renders a bottom-navigation view model into the screen's bottomNavigation container, or empties
 * that container when the model is null. For a non-null model, the container gets a binding from
 * BottomNavInflateFunction. The factory registered for the model's exact runtime class then
 * supplies a view binder, which binds inside a coroutineScope, so invoke returns only after every
 * coroutine the binder starts there has finished.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.bottomnav.BottomNavViewModel
import app.resources.LayoutRes
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.databinding.BottomNavigationViewModelBinding
import app.databinding.ScreenViewBinding
import kotlinx.coroutines.coroutineScope
import app.ui.ViewBinder
import app.ui.inflateInto as bind

internal class BottomNavBindCoroutine(
    private val binding: ScreenViewBinding,
    private val binder: ScreenViewModelBinder
) {
    /** This job as the block that the Java binder hands to collectStateIn. */
    val block: suspend (BottomNavViewModel?) -> Unit get() = { invoke(it) }

    suspend operator fun invoke(viewModel: BottomNavViewModel?) {
        if (viewModel == null) {
            binding.bottomNavigation.removeAllViews()
            return
        }

        @Suppress("UNCHECKED_CAST")
        val localViewBinding = binding.bottomNavigation.bind(BottomNavInflateFunction)!! as BottomNavigationViewModelBinding
        coroutineScope {
            // The lookup uses the exact runtime class, so a subclass with no factory of its own
            // throws here.
            val viewBinderFactory = binder.navigationService.value.factories[viewModel::class.java]
                ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel")
            @Suppress("UNCHECKED_CAST")
            val viewBinder = viewBinderFactory() as ViewBinder<ViewBinding, BottomNavViewModel>
            viewBinder.bind(this, localViewBinding, viewModel)
        }
    }

    private object BottomNavInflateFunction : (LayoutInflater, ViewGroup?, Boolean) -> BottomNavigationViewModelBinding {
        override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomNavigationViewModelBinding {
            // The layout is inflated detached and added by hand only when asked, so attachToParent
            // requires a non-null parent. The root must be a BottomNavigationView, or the cast
            // below throws.
            val view = inflater.inflate(
                LayoutRes.bottom_navigation_view_model,
                parent,
                false
            )
            if (attachToParent) {
                parent!!.addView(view)
            }
            if (view == null) {
                throw NullPointerException("rootView")
            }
            return BottomNavigationViewModelBinding(
                view as BottomNavigationView
            )
        }
    }
}
