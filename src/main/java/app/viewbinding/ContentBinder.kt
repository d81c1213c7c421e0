package app.viewbinding

import androidx.lifecycle.ViewModel
import app.databinding.ScreenViewBinding
import app.ui.ViewBinder

/** The binder of the screen's content view: what BinderFactory registers for the screen's view model. */
typealias ContentBinder = ViewBinder<ScreenViewBinding, ViewModel>
