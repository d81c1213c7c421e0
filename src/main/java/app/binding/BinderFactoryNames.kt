package app.binding

import app.viewbinding.BinderFactory

/** The registry's binders by view-model class, under the names that the bind coroutines read. */
internal val BinderFactory.factories get() = binders
internal val BinderFactory.contentViewModelBinders get() = binders

/** The screen binder's binder registry, under the name that the drawer menu's bind job reads. */
internal val ScreenViewModelBinder.binderRegistry get() = navigationService
