package app.viewbinding

/** The binder interface under the name that the first commit's Kotlin binders import. */
typealias ViewBinder<B, VM> = app.ui.ViewBinder<B, VM>
