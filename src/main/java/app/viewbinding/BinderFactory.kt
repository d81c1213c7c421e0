package app.viewbinding

import androidx.lifecycle.ViewModel
import app.ui.ViewBinder

/**
 * The binder registry: for each view-model class, the function that creates the [ViewBinder] of
 * that class. It is a Koin singleton, resolved by the activity and by the binders that bind child
 * view models.
 *
 * Lookups use the exact runtime class of a view model, so a subclass needs its own entry; a
 * missing entry is the caller's "Unhandled ViewModel type" error.
 */
class BinderFactory(
    val binders: Map<Class<out ViewModel>, () -> ViewBinder<*, *>>,
)
