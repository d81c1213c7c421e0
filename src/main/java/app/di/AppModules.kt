package app.di

import app.core.Config
import app.adapter.BindingAdapter
import app.adapter.NavigationMenuAdapter
import app.api.GlobalObjectFactory
import kotlinx.coroutines.CoroutineScope
import app.bottomnav.BottomNavBinder
import app.bottomnav.BottomNavViewModel
import app.binding.BrowserScreenBinder
import app.binding.DownloadResult
import app.binding.EmptyViewModel
import app.binding.MenuFooterBinder
import app.binding.MenuFooterViewModel
import app.binding.NavigationMenuBinder
import app.binding.NavigationMenuLinkViewBinder
import app.binding.NavigationMenuLinkViewModel
import app.binding.NavigationMenuViewModel
import app.binding.NavigationViewModel
import app.binding.NavigationViewModelBinder
import app.binding.ScreenViewModel
import app.binding.SearchViewBinder
import app.binding.SearchViewModel
import app.binding.SectionHeaderViewModel
import app.binding.SplashScreenBinder
import app.binding.WebContentViewModel
import app.binding.WebViewBinder
import app.binding.WebViewViewModel
import app.content.ConnectivityMessageViewModel
import app.content.ContentViewModel
import app.content.ConnectivityMessageViewModelBinder
import app.content.modal.ModalDependenciesRegistry
import app.ui.ViewBinder
import app.usermenu.CloseUserMenuBinder
import app.usermenu.CloseUserMenuViewModel
import app.usermenu.UserMenuSectionHeadingViewModel
import app.usermenu.UserMenuSectionLinkViewModel
import app.usermenu.UserMenuSectionLinkViewModelBinder
import app.usermenu.UserMenuBinder
import app.usermenu.UserMenuSectionViewModel
import app.viewbinding.BinderFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import toolbar.ToolbarViewModel
import toolbar.ToolbarViewModelBinder
import welbemex.kurogo.application.KurogoApplication

/**
 * The Koin modules that KurogoApplication starts: what the code looks up with get()/inject().
 */
object AppModules {

    /**
     * The binder registry: each view-model class with the binder that binds it. Lookups use the
     * exact runtime class of the view model.
     */
    @JvmField
    val binderModule: Module = module {
        single {
            BinderFactory(
                mapOf(
                    // The activity's top-level view model (AppComponents.contentViewModel()): the
                    // screen shell with toolbar, content frame and bottom navigation.
                    ContentViewModel::class.java to global(3),
                    ScreenViewModel::class.java to global(4),
                    EmptyViewModel::class.java to { SplashScreenBinder() },
                    ToolbarViewModel::class.java to { ToolbarViewModelBinder() },
                    NavigationViewModel::class.java to { NavigationViewModelBinder() },
                    NavigationMenuViewModel::class.java to { NavigationMenuBinder() },
                    NavigationMenuLinkViewModel::class.java to { NavigationMenuLinkViewBinder() },
                    SectionHeaderViewModel::class.java to global(1),
                    MenuFooterViewModel::class.java to { MenuFooterBinder() },
                    SearchViewModel::class.java to { SearchViewBinder() },
                    WebContentViewModel::class.java to { BrowserScreenBinder() },
                    WebViewViewModel::class.java to { WebViewBinder() },
                    BottomNavViewModel::class.java to { BottomNavBinder() },
                    DownloadResult::class.java to global(5),
                    CloseUserMenuViewModel::class.java to { CloseUserMenuBinder() },
                    UserMenuSectionHeadingViewModel::class.java to global(2),
                    UserMenuSectionLinkViewModel::class.java to { UserMenuSectionLinkViewModelBinder() },
                    // The user menu popup's list (UserMenuPresentCoroutine).
                    UserMenuSectionViewModel::class.java to { UserMenuBinder() },
                    // The offline message in its snackbar (ViewProvider kind 0).
                    ConnectivityMessageViewModel::class.java to { ConnectivityMessageViewModelBinder() },
                )
            )
        }
    }

    /** The binder that GlobalObjectFactory makes for [kind]. */
    private fun global(kind: Int): () -> ViewBinder<*, *> = { GlobalObjectFactory(kind).invoke() as ViewBinder<*, *> }

    /** The content container's native layouts: none here, so web content uses its default layout. */
    @JvmField
    val contentLayoutModule: Module = module {
        single { Config(emptyMap()) }
        // The drawer's adapter, with the binder's scope and its row types.
        factory { (scope: CoroutineScope, entries: List<BindingAdapter.Entry<*>>) -> NavigationMenuAdapter(scope, entries) }
    }

    /** The graph's services that activities look up from Koin: one instance, the graph's. */
    @JvmField
    val graphModule: Module = module {
        single<ConnectivityMessageViewModel> {
            (androidContext() as KurogoApplication).appComponent.connectivityMessageViewModel
        }
        // The modal dialogs' dependencies, which ContentDialogFragment looks up by id.
        single { ModalDependenciesRegistry() }
    }

    /** All of them, with the Defaults (ResourceProvider, SettingsStore, SettingsRepository, InjectedComponent). */
    @JvmField
    val modules: List<Module> = Defaults.defaultSettingsList + graphModule + binderModule + contentLayoutModule
}
