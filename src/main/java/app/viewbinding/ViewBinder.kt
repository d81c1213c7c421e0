package app.viewbinding

/** The binder interface (app.ui.ViewBinder) under the package that ViewProvider imports it from. */
typealias ViewBinder<B, VM> = app.ui.ViewBinder<B, VM>
