/*
 * Builds view-layer objects from one captured value, picked by an integer kind, and never returns
 * null. Kind 0 assembles the offline snackbar: it inflates the layout, looks up a binder for the
 * view model's runtime class in the Koin registry, binds it in the activity's lifecycle scope,
 * then wraps the view in a snackbar over the content frame. The other kinds go back in a content
 * stack, build a dialog's toolbar model, clear a selection listener, create a fused location
 * client, or derive a coroutine scope from the session.
 */
package app.activity

import android.view.ViewGroup
import app.R
import app.content.ConnectivityMessageViewModel
import app.content.ConnectivitySnackbar
import app.content.modal.ContentDialogFragment
import app.content.modal.MappedFlow
import app.content.stack.ContentStack
import app.databinding.ConnectivitySnackbarBinding
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import app.location.LocationSource
import app.session.SessionScope
import toolbar.NoNavigation
import toolbar.ToolbarViewModel
import app.viewbinding.ViewBinder
import app.viewbinding.BinderFactory
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.BaseTransientBottomBar
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.plus
import welbemex.kurogo.activity.ModuleActivity
import com.google.android.material.navigation.NavigationBarView
import org.koin.android.ext.android.get

// The binder registry and the offline message's view model: the Koin singletons that the
// activity's own (private) binderFactory and stackViewModel hold.
private val ModuleActivity.binderFactory: BinderFactory get() = get()
private val ModuleActivity.connectivityViewModel: ConnectivityMessageViewModel get() = get()

// Builds the value for the call site selected by [kind].
class ViewProvider(val value: Any?, val kind: Int) : () -> Any {
  // Any kind other than 0–4 adds a new SupervisorJob to the session scope, replacing its job, so
  // one failing child does not cancel the others.
  override fun invoke(): Any = when (kind) {
    0 -> {
      val activity = value as ModuleActivity
      // The binding is inflated without a parent; the snackbar supplies one below.
      val binding = ConnectivitySnackbarBinding.inflate(activity.layoutInflater)
      val binderFactory = activity.binderFactory
      val viewModel = activity.connectivityViewModel
      // Lookup is keyed on the exact runtime class, so a subclass of the view model needs its own
      // registry entry.
      val viewModelClass = viewModel.javaClass
      // Look up the binder registered for the concrete view model type
      val createBinder = binderFactory.binders[viewModelClass]
        ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $viewModel")
      // The registry's binders are untyped, so a binder for another binding type fails only inside
      // bind.
      @Suppress("UNCHECKED_CAST")
      (createBinder() as ViewBinder<ConnectivitySnackbarBinding, ConnectivityMessageViewModel>)
        .bind(activity.lifecycleScope, binding, activity.connectivityViewModel)
      // Throws if the activity has no content frame yet, so this must run after its content view
      // is set.
      val content = ActivityCompat.requireViewById<ViewGroup>(activity, android.R.id.content)
      val root = binding.root
      val callback = ConnectivitySnackbar.ContentViewCallback(root)
      val snackbar = ConnectivitySnackbar(content.context, content, root, callback)
      // Padding is cleared so the bound layout fills the snackbar edge to edge.
      snackbar.view.setPadding(0, 0, 0, 0)
      // The snackbar stays shown until code dismisses it.
      snackbar.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
      snackbar.setAnchorView(R.id.bottom_navigation)
      snackbar
    }
    1 -> {
      (value as ContentStack).goBack()
      Unit
    }
    2 -> with(value as ContentDialogFragment) {
      // The toolbar takes title and style from the site config, offers no navigation, and is
      // visible from the start.
      ToolbarViewModel(
        ContentDialogFragment.TitleFlow(MappedFlow(modalDependencies.siteConfig)),
        flowOf(NoNavigation.NONE),
        flowOf(null),
        ContentDialogFragment.StyleFlow(modalDependencies.siteConfig)
      ).apply { visible.value = true }
    }
    3 -> {
      (value as NavigationBarView).setOnItemSelectedListener(null)
      Unit
    }
    4 -> LocationServices.getFusedLocationProviderClient((value as LocationSource).context)
    else -> (value as SessionScope).scope + SupervisorJob()
  }
}
