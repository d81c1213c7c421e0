package app.content

import app.api.ApiSequencer
import app.api.HelloRequestErrorHandler
import app.api.UserMenuApiResponse
import app.binding.EmptyViewModel
import app.binding.NavigationMenuViewModel
import app.binding.NavigationMenuViewModel2
import app.binding.NavigationState
import app.binding.ScreenViewModel
import app.bottomnav.BottomNavStateViewModel
import app.bottomnav.BottomNavViewModel
import app.content.modal.ModalContentPresenter
import app.login.LoginState
import app.usermenu.UserMenuModule
import app.usermenu.userMenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import theme.SiteTheme

/**
 * The screen's view model, which ModuleActivity binds (AppComponents.contentViewModel): the shell
 * ([NavigationMenuViewModel2]) with the content frame, the drawer, the bottom navigation and the
 * toolbar, wired to the app's state. The frame shows the splash until the site's tabs are there
 * ([tabState]), then the tabbed content; the toolbar shows as the site config says and carries
 * the user menu's item (with the pages' unread message count), made anew for each user menu that
 * [userMenus] gives; the login
 * workflow's answers go to its token handler; a general API request that the server answers with
 * an error (such as the hello) shows that error.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContentViewModel(
    scope: CoroutineScope,
    requestState: ApiSequencer,
    contentRepository: ContentRepository,
    pipelineViewModel: PipelineViewModel,
    loginWorkflowDependencies: LoginWorkflowDependencies,
    loginPresenter: ModalContentPresenter,
    internalLoginPresenter: ModalContentPresenter,
    sessionState: Flow<*>,
    siteTheme: Flow<SiteTheme>,
    userMenuModule: UserMenuModule,
    navigationState: NavigationState,
    screenViewModel: ScreenViewModel,
    bottomNavState: BottomNavStateViewModel,
    bottomNavViewModel: BottomNavViewModel,
    navigationMenuViewModel: NavigationMenuViewModel,
    userMenus: Flow<UserMenuApiResponse>,
) : NavigationMenuViewModel2() {

    /** The shown tabs' pipelines: empty until the site's hello gives tabs. */
    @JvmField
    val tabState: Flow<List<Any>> = contentRepository.state.map { (it as? PipelineSelection)?.pipelines ?: emptyList() }

    init {
        val main = scope + Dispatchers.Main
        errorState.value = EmptyViewModel()
        tabState.onEach { tabs -> errorState.value = if (tabs.isEmpty()) EmptyViewModel() else screenViewModel }.launchIn(main)
        navigationState.toolbar.onEach { urlState.value = it }.launchIn(main)
        titleState.value = bottomNavViewModel
        progressState.value = navigationMenuViewModel
        navigationState.toolbar.filterNotNull()
            .flatMapLatest { toolbar ->
                @Suppress("UNCHECKED_CAST")
                navigationState.appBar.visible.onEach(Modo4SetToolbarVisibilityAction(toolbar, null) as suspend (Boolean) -> Unit)
            }
            .launchIn(main)
        combine(navigationState.toolbar.filterNotNull(), userMenus, requestState.navigationMenuState, requestState.unreadMessageCount) { toolbar, userMenu, navigation, unread ->
            ContentStateUpdater(toolbar, userMenuItem(userMenuModule, userMenu, navigation?.footer, unread))
        }.onEach { it() }.launchIn(scope)
        loginWorkflowDependencies.loginRequestState.filterIsInstance<LoginState.Finished>()
            .onEach { loginWorkflowDependencies.loginTokenHandler.invoke(it.loginApiResponse) }
            .launchIn(scope)
        requestState.generalApiFailures.filterNotNull().onEach { failure ->
            val error = failure.kurogoError
            scope.launch(block = HelloRequestErrorHandler(requestState, RuntimeException(error.title ?: "Error ${error.code}", error.message?.let { RuntimeException(it) })))
        }.launchIn(scope)
    }
}
