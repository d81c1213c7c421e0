package app.viewbinding

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.ui.ViewBinder

/** A binder of any view model to any binding, as a caller holds it after the registry's lookup. */
typealias ViewModelBinder = ViewBinder<ViewBinding, ViewModel>
