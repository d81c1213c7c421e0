/*
 * Hosts module content on screen and turns incoming intents into content requests. On creation it
 * starts the component graph and wires the coordinator's content, dependency and toolbar flows
 * once per coordinator. It then binds the content view model's layout through a binder chosen by
 * the view model's runtime class, and hooks up the offline snackbar and root layout state. Each
 * intent, from onCreate or onNewIntent, goes through handleIntent, which rewrites an internal
 * URL's type and navigation parent before launching the app link action on the URL handler's
 * scope. On resume it may start the cookie cleanup service, depending on a metadata flag and on
 * the process being in the foreground.
 */
package welbemex.kurogo.activity

import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityResultEvent
import app.activity.MultiProvider
import app.activity.RootLayoutListener
import app.activity.ViewModelEventCollector
import app.activity.ViewModelStateCollector
import app.activity.ViewProvider
import app.content.ConnectivityMessageCommand
import app.content.ConnectivitySnackbar
import app.content.ConnectivityMessageViewModel
import app.content.CoordinatorRefresh
import app.content.CoordinatorStartup
import app.content.CoordinatorSync
import app.content.DependencyAction
import app.content.DependencySwitch
import app.content.EntryAction
import app.content.EntryMapping
import app.content.HandleAppLinkAction
import app.content.InputAction
import app.content.InputKeys
import app.content.ItemsMapping
import app.content.ItemsSelectionCombiner
import app.content.ModuleCombiner
import app.content.OutputAction
import app.content.PipelineStartup
import app.content.SelectionChanges
import app.content.SelectionMapping
import app.content.SelectionTitle
import app.content.SessionMapping
import app.content.SessionSwitch
import app.content.SignalAction
import app.content.SourceUpdateAction
import app.content.StatusCombiner
import app.content.StatusUpdate
import app.content.TitleMapping
import app.content.ToolbarButtonSource
import app.content.ToolbarCombiner
import app.content.ToolbarStartup
import app.content.ToolbarUpdate
import app.content.TriggerAction
import app.content.TriggerFilter
import app.content.TriggerKeys
import app.content.TriggerMapping
import app.content.TriggerSelection
import app.content.UrlContentRequest
import app.databinding.ScreenViewBinding as ModuleActivityBinding
import app.di.AppComponents
import app.module.ModuleKey
import app.utils.PermissionRequest
import app.permission.processPermissionRequestResult
import app.permission.requestPermission
import toolbar.ToolbarViewModel
import app.url.KgoUrl
import app.url.KgoUrlCreator
import app.viewbinding.BinderFactory
import app.viewbinding.ContentBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.android.ext.android.get
import timber.log.Timber
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.cookies.AppExitCookieCleanupService

/**
 * Activity that hosts module content and opens content for incoming URLs.
 */
class ModuleActivity : AppCompatActivity() {

    companion object {

        val DEFAULT_INDEX = 0
    }

    /**
     * Resolved from the activity's provider on first access; later callbacks reuse the same
     * instance.
     */
    val viewModel: AppComponents by lazy {
        MultiProvider(this, 1)() as AppComponents
    }
	
    /**
     * Fetched from the Koin container on first use; only onCreate reads it, to look up the content
     * binder.
     */
    private val binderFactory: BinderFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<BinderFactory>()
    }

    /**
     * Koin-provided view model whose LiveData drives the offline snackbar and the offline content
     * command in onCreate.
     */
    private val stackViewModel: ConnectivityMessageViewModel by lazy {
        get<ConnectivityMessageViewModel>()
    }


    private val sessionHolder by lazy { ContentSessionHolder(this) }

    fun handleIntent(intent: Intent) {
        // Fails fast when the URL creator is not initialised, since both intent paths below depend
        // on KgoUrlCreator.create.
        if (KgoUrlCreator.context == null || KgoUrlCreator.baseUri == null) {
            throw Exception("KgoUrlCreator.init() must be called before calling create()")
        }
        var kgoUrl: KgoUrl? = null

        val action: String? = intent.action
        val data: Uri? = intent.data
        // The intent's data URI wins, and the extras' url string is read only when no URL came
        // from it. Both an action and data are needed, so a data URI with no action falls through
        // to the extras.
        if (action != null && data != null) {
            // also hands back the created URL unchanged, so an external URL skips the rewrites
            // below but is still handled.
            kgoUrl = KgoUrlCreator.create(data.toString())?.also { kgoUrl ->
                if (kgoUrl.isExternal()) {
                    return@also
                }
                // A missing query counts as having no type, so it too is marked internal; a type
                // already present is kept.
                if (kgoUrl.query?.contains("_kgourl_type") != true) {
                    kgoUrl.setParameter("_kgourl_type", "internal")
                }
                // Only the last value of a repeated parameter counts:
                // navigationparent=a&navigationparent=current yields current, which is then
                // replaced with internal.
                val navigateToParent = kgoUrl.parameters()["_kgourl_navigationparent"]?.let { it.last() }

                if (navigateToParent.isNullOrEmpty() || navigateToParent == "current") {
                    kgoUrl.setParameter("_kgourl_navigationparent", "internal")
                }
            }
        }

        if (kgoUrl == null) {
            kgoUrl = intent.extras?.getString("url")?.let { KgoUrlCreator.create(it) }
        }
        // With no URL from either source, the intent is ignored.
        kgoUrl?.let { url ->
            val handler = viewModel.urlHandler()

            val moduleId = url.moduleId() ?: ""

            val params = ModuleKey(moduleId)
            val request = UrlContentRequest(url, params)

            // The app link action runs on the handler's own coroutine scope, not on this
            // activity's lifecycleScope.
            handler.coroutineScope.launch(block = HandleAppLinkAction(handler, url, request))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result into the graph's shared result stream. tryEmit does not suspend, so
        // the event goes out only if the stream can take it at once.
        viewModel.activityResults().tryEmit(ActivityResultEvent(requestCode, resultCode, data))
    }

    override fun onBackPressed() {
        // The graph's back handler gets the first say; the default back behaviour runs only when
        // it returns false.
        if (!viewModel.backNavigation().handleBack()) {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Asks for notification permission on Android 13 and later when it is not yet granted; the
        // outcome comes back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            requestPermission(this, "android.permission.POST_NOTIFICATIONS", PermissionRequest(null, null))
        }

        // The graph's own work (the API layer, the kept login answers) starts once.
        viewModel.start()

        // Start the content pipelines only once per coordinator
        val coordinator = viewModel.coordinator()
        // compareAndSet lets exactly one caller wire the flows, so a recreated activity sharing
        // this coordinator does not start duplicate collectors.
        if (coordinator.started.compareAndSet(false, true)) {
            val pipeline = coordinator.pipeline
            val pipelineScope = pipeline.scope
            pipelineScope.launch(block = PipelineStartup(pipeline))
            // Repeated equal input keys are dropped, so InputAction runs only when the keys
            // change.
            InputKeys(pipeline.inputs).distinctUntilChanged()
                .onEach(InputAction(pipeline)).launchIn(pipelineScope)
            pipeline.outputs.onEach(OutputAction(pipeline)).launchIn(pipelineScope)
            // The source's LiveData updates are bridged to a flow and deduplicated before
            // SourceUpdateAction sees them.
            pipeline.source.updates.asFlow().distinctUntilChanged()
                .onEach(SourceUpdateAction(pipeline)).launchIn(pipelineScope)
            pipeline.signals.onEach(SignalAction(pipeline)).launchIn(pipelineScope)

            val dependencies = coordinator.dependencies
            val triggers = dependencies.triggers
            val filteredTriggers = TriggerFilter(TriggerMapping(triggers))
            // Each selected trigger first runs TriggerAction and then becomes the keys that drive
            // session switching.
            val triggerKeys = TriggerKeys(TriggerSelection(triggers).onEach(TriggerAction(dependencies)))
            val sessions = SessionMapping(dependencies.sessions)
            // transformLatest cancels the previous session switch whenever new trigger keys
            // arrive, and the dependency switch below likewise restarts on each new filtered
            // trigger, so only the newest trigger's work continues.
            val sessionFlow = triggerKeys.transformLatest(SessionSwitch(sessions))
            val dependencyFlow = filteredTriggers.transformLatest(DependencySwitch(sessionFlow, dependencies))
            val scope = coordinator.scope
            dependencyFlow.onEach(DependencyAction(coordinator)).launchIn(scope)
            scope.launch(block = CoordinatorStartup(coordinator))

            val state = coordinator.state
            // Items and selection are merged, then joined with the current toolbar image into the
            // module state that the toolbar view model consumes.
            val itemsWithSelection = combine(
                ItemsMapping(state.items),
                SelectionMapping(state.selection),
                ItemsSelectionCombiner()
            )
            val moduleState = combine(
                coordinator.toolbarImage.current.asFlow(),
                itemsWithSelection,
                ModuleCombiner()
            )
            val headerState = ToolbarViewModel(
                TitleMapping(coordinator.titles),
                coordinator.navigationButton.action.asFlow(),
                moduleState,
                SelectionTitle(state.selection)
            )
            val buttonFlow = channelFlow(ToolbarButtonSource(coordinator))
            val navigation = coordinator.navigation
            // Selection changes, entries and buttons are combined, so the toolbar is first updated
            // only after all three have produced a value, and again on any later change.
            val entryFlow = EntryMapping(navigation.entries).distinctUntilChanged()
            // toolbar updates are applied on the main thread
            combine(SelectionChanges(state.selection), entryFlow, buttonFlow, ToolbarCombiner())
                .onEach(ToolbarUpdate(headerState))
                .launchIn(scope + Dispatchers.Main)
            // The status stream starts only once a non-null current item exists. Unlike the
            // toolbar stream, it runs on the coordinator scope's own dispatcher rather than on
            // Main.
            combine(state.current.filterNotNull(), state.loading, coordinator.refreshes, StatusCombiner(coordinator))
                .onEach(StatusUpdate(headerState))
                .launchIn(scope)
            // The remaining startup, sync, refresh, entry and toolbar jobs are all launched in the
            // coordinator scope, next to the collectors above.
            scope.launch(block = CoordinatorSync(coordinator))
            scope.launch(block = CoordinatorRefresh(coordinator))
            navigation.entries.onEach(EntryAction(coordinator)).launchIn(scope)
            scope.launch(block = ToolbarStartup(coordinator, headerState))
        }

        val menuViewModel = viewModel.contentViewModel()

        // Binders are keyed by exact runtime class, so a subclass without its own entry throws
        // here.
        val viewModelClass = menuViewModel.javaClass
        val createBinder = binderFactory.binders[viewModelClass]
            ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $menuViewModel")
        @Suppress("UNCHECKED_CAST")
        val binder = createBinder() as ContentBinder

        enableEdgeToEdge()

		// State and event collection start before the layout below is inflated and bound.
		lifecycleScope.launch(block = ViewModelStateCollector(menuViewModel, this))

		lifecycleScope.launch(block = ViewModelEventCollector(menuViewModel, this))


        // On Android 10 and later, the system stops adding a contrast scrim behind the navigation
        // bar, matching the edge-to-edge layout enabled above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

		val binding = ModuleActivityBinding.inflate(layoutInflater)
		// The binder receives lifecycleScope, so its coroutines end when the activity is
		// destroyed.
		binder.bind(lifecycleScope, binding, menuViewModel)

		setContentView(binding.root)

        // The offline message's snackbar, bound now so that it hears the message events; it shows
        // while the message is visible.
        val connectivitySnackbar = ViewProvider(this, 0)() as ConnectivitySnackbar
        // LiveData observers follow this activity's lifecycle, so updates arrive only while it is
        // at least started.
        stackViewModel.messageVisible.observe(this@ModuleActivity) {
            if (it) connectivitySnackbar.show() else connectivitySnackbar.dismiss()
        }

        // Only a true offline state sends a command; going back online sends nothing here.
        stackViewModel.offlineState.observe(this@ModuleActivity) {
            if (it) {
                stackViewModel.accept(ConnectivityMessageCommand.ShowOfflineContent)
            }
        }
		
        // feed root layout changes into the shared view state
        lifecycleScope.launch {
            val root = binding.root
            // Layout callbacks become a flow. distinctUntilChanged drops repeats, and conflate
            // keeps only the newest value when the collector lags.
            val rootViewSyncFlow = callbackFlow(RootLayoutListener(root)).distinctUntilChanged().conflate()
            rootViewSyncFlow.collect(viewModel.rootViewState())
        }


        // Handled last, so the view, binder and collectors exist before the first content request
        // runs.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Intents delivered to a running instance take the same path as the launch intent.
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the request code and grant results to the app's permission handler.
        processPermissionRequestResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()

        /**
         * Start the service that clears session cookies on app exit, if enabled
         * in the application metadata and the app is in the foreground.
         */
        val context = KurogoApplication.appContext
        // A missing package yields null metadata, which leaves the cleanup off.
        val metaData = try {
            KurogoApplication.appContext.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // The flag may be stored as text or as a boolean. A string such as " TRUE " is trimmed and
        // parsed case-insensitively to true, while a real boolean makes getString return null, so
        // getBoolean supplies the value. Without the key the result is null and the service is not
        // started.
        val isEnabled: Boolean? = if (metaData != null && metaData.containsKey("IsEnabledAggressiveSessionCookieClearance")) {
            metaData.getString("IsEnabledAggressiveSessionCookieClearance")?.trim()?.toBoolean()
                ?: metaData.getBoolean("IsEnabledAggressiveSessionCookieClearance")
        } else {
            null
        }
        if (isEnabled == true) {
            Timber.d("Starting AppExitCookieCleanupService")
            // Only the first entry of the running process list is checked; an importance at or
            // below IMPORTANCE_FOREGROUND means foreground.
            val processes = ContextCompat.getSystemService(this, ActivityManager::class.java)?.runningAppProcesses
            if (processes != null) {
                val process = processes.firstOrNull()
                // The isRunning check keeps a second start away while the service is already
                // running.
                if (process != null &&
                    process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    !AppExitCookieCleanupService.isRunning) {
                    val appExitCookieCleanupService = Intent(this, AppExitCookieCleanupService::class.java)
                    startService(appExitCookieCleanupService)
                }
            }
        } else {
            Timber.d("Not starting AppExitCookieCleanupService")
        }
    }

}
