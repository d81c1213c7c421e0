/*
 * Turns one captured value into one of many unrelated results, picked by an integer kind: a cast,
 * a property read, a newly built dependency, or a side effect such as going back or clearing a
 * listener. Each instance is a function object that does its work on every call to invoke, not
 * once at construction. A value of the wrong type for its kind surfaces as a ClassCastException
 * only when invoked.
 */
package app.activity

import android.os.Build
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.api.ApiHolder
import app.api.ApiRequestRunner
import app.content.stack.ContentStack
import app.di.ApplicationGraph
import app.url.KgoUrlCreator
import app.location.LocationDependencies
import app.location.LocationServiceRequester
import app.module.ModuleEnvironment
import app.binding.NavigationMenuLinkViewModel
import app.binding.NavigationMenuViewModel
import app.privacy.AppOpsAuditor
import app.services.ServiceClient
import app.services.ServiceDependencies
import app.web.WebModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication
import com.google.android.material.navigation.NavigationBarView
import androidx.core.view.ViewCompat

// Builds the value for the call site selected by [kind].
class MultiProvider(val value: Any?, val kind: Int) : () -> Any? {
  /**
   * Side-effect branches return Unit because the function type needs a result; any kind outside
   * 0–16, for example 17 or -1, returns the value cast to a list.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> {
      // This call site never yields a value.
      value as ActivityModule
      // The cast comes first, so a value of the wrong type fails with ClassCastException before
      // this throw.
      throw NullPointerException()
    }
    1 -> ApplicationGraph.from((value as ModuleActivity).application as KurogoApplication)
    2 -> {
      val holder = value as ApiHolder
      // The holder is made with its request runner, so the runner is the holder's.
      holder.apiRequestRunner
    }
    3 -> {
      val auditor = value as AppOpsAuditor
      // AppOpsManager.OnOpNotedCallback exists from API level 30, so earlier devices get an
      // exception instead of a callback.
      if (Build.VERSION.SDK_INT < 30) {
        throw Exception("Attempting to create OnOpNotedCallback on version of Android that does not support this API.")
      }
      auditor.OnOpNotedCallback()
    }
    4 -> ServiceClient((value as ServiceDependencies).context)
    5 -> {
      (value as ContentStack).goBack()
      Unit
    }
    6 -> (value as WebModule).dependencies.host.activity
    // The wrapped function is called anew on every invoke, so its result is never cached here.
    7 -> (value as () -> Any?)()
    // Kinds 8, 9 and 16 detach a listener by passing null, leaving the view with no handler.
    8 -> {
      (value as NavigationBarView).setOnItemReselectedListener(null)
      Unit
    }
    9 -> {
      (value as Toolbar).setNavigationOnClickListener(null)
      Unit
    }
    // A menu link without a URL yields null instead of a created URL.
    10 -> (value as NavigationMenuLinkViewModel).menuLink.linkUrl?.let { KgoUrlCreator.create(it) }
    11 -> {
      (value as NavigationMenuViewModel).isLoading.setValue(false)
      Unit
    }
    12 -> (value as KurogoApplication).appComponent
    13 -> value as String
    14 -> {
      val dependencies = value as LocationDependencies
      // The method reference reads the provider's activity each time the enabler needs one,
      // instead of fixing one activity now.
      val enabler = EnableLocationServiceRequester(dependencies.activityResults, dependencies.activityProvider::getActivity)
      LocationServiceRequester(dependencies.activityProvider, enabler::enableLocationService)
    }
    15 -> {
      val environment = value as ModuleEnvironment
      // The third dependency is always null for services built from a module environment.
      ServiceDependencies(environment.context, environment.configuration, null)
    }
    16 -> {
      ViewCompat.setOnApplyWindowInsetsListener(value as ViewGroup, null)
      Unit
    }
    else -> value as List<*>
  }
}
