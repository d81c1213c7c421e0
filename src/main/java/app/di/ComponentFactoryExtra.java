/*
 * Builds further app-graph objects by index, or runs one of two actions, all from the
 * EntryPointDependencies instance it holds. Indices 0 to 11 construct adapters, view models,
 * repositories, presenters and SiteSettings; index 12 clears the content repository access and
 * returns Unit. Any other index resets app-wide state for an app switch: in-memory config caches,
 * cleared caches, seven cached API responses, the stored site URLs, and the sequencer state, then
 * launches AppSwitchJob. A single catch passes every throwable on unchanged, including checked
 * ones.
 */
package app.di;

import android.content.Context;
import android.content.pm.PackageManager;

import app.activity.ActivityLifecycleMonitor;
import app.api.ApiCache;
import app.api.ApiSequencer;
import app.binding.ScreenViewModel;
import app.communicate.CommunicateRepository;
import app.content.ActivityContentLauncher;
import app.content.AppLinkHandler;
import app.content.ContentRepository;
import app.content.ContentRequestRunner;
import app.content.modal.ModalContentPresenter;
import app.content.stack.ContentRequestLookup;
import app.global.GlobalConfig;
import app.handlers.CommunicateRequestHandler;
import app.handlers.RequestHandlerChain;
import app.links.LinkRouter;
import app.login.LoginSessionCleaner;
import app.navigation.ContentStackManager;
import app.site.SiteSettings;
import app.site.SiteUrls;
import app.storage.CacheCleaner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import download.DownloadManagerFacade;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

import welbemex.kurogo.application.KurogoApplication;

public final class ComponentFactoryExtra implements Function0 {

    /**
     * Fixed at construction; values 0–12 pick a case, any other value runs the app-switch reset.
     */
    final public int index;
    final public EntryPointDependencies deps;

    public ComponentFactoryExtra(final EntryPointDependencies deps, final int index) {
        this.index = index;
        this.deps = deps;
    }

    @Override
    public Object invoke() {
        try {
            EntryPointDependencies deps;
            switch (index) {
                case 0: {
                    deps = this.deps;
                    // Wraps the sequencer's site state flow for code that expects a config status.
                    return new EntryPointDependencies.ConfigStatusAdapter(deps.getRequestState().siteStateFlow);
                }
                case 1:
                    deps = this.deps;
                    return new ScreenViewModel(deps.getLayoutConfigFlow());
                case 2:
                    deps = this.deps;
                    return new DownloadManagerFacade(deps.context, deps.getDeviceLocationState());
                case 3: {
                    deps = this.deps;
                    return new ActivityContentLauncher(
                            deps.scope,
                            new EntryPointDependencies.GetActivityReference3(1, deps.getActivityLifecycleMonitor(), ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
                    );
                }
                case 4:
                    deps = this.deps;
                    return new ContentRepository(
                            deps.scope,
                            (ContentStackManager) deps.contentStackManager.getValue()
                    );
                case 5:
                    deps = this.deps;
                    // The array puts the default handler ahead of the communicate handler, which
                    // reads from the communicate repository and device location state.
                    return new RequestHandlerChain(new Function2[]{
                            EntryPointDependencies.DefaultRequestHandler.INSTANCE,
                            new CommunicateRequestHandler(
                                    (CommunicateRepository) deps.communicateRepository.getValue(),
                                    deps.getDeviceLocationState()
                            )
                    }, null);
                case 6:
                    deps = this.deps;
                    return new ContentRequestLookup(deps.scope);
                case 7:
                    deps = this.deps;
                    // Session and login API states come from the sequencer, tab state from the
                    // content view model wrapped twice, plus a reference to deps'
                    // requestSwitchTab.
                    return new AppLinkHandler(
                            deps.scope,
                            deps.getRequestState().sessionState,
                            deps.getRequestState().loginApiState,
                            new EntryPointDependencies.FlowAdapterHolder(
                                    new EntryPointDependencies.FlowAdapter(deps.getConfigStatusFlow().tabState)
                            ),
                            new EntryPointDependencies.RequestSwitchTabReference(2, deps, EntryPointDependencies.class, "requestSwitchTab", "requestSwitchTab(Ljava/lang/Integer;Lmodolabs/kurogo/content/ContentRequest;)V", 0)
                    );
                case 8:
                    deps = this.deps;
                    // Unlike case 4 of ComponentFactory, only the modal lookup is passed here.
                    return new ModalContentPresenter(
                            deps.scope,
                            deps.getContentPresenter(),
                            deps.getRequestState().siteConfigState,
                            deps.getContentRequestErrorHandler(),
                            new EntryPointDependencies.GetActivityReference(1, deps.getActivityLifecycleMonitor(), ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
                            (ContentStackManager) deps.contentStackManager.getValue(),
                            (ContentRequestRunner) deps.contentRequestRunner.getValue(),
                            (ContentRequestLookup) deps.modalContentRequestLookup.getValue()
                    );
                case 9:
                    deps = this.deps;
                    return new LoginSessionCleaner(
                            deps.context,
                            deps.scope,
                            GlobalConfig.getGlobalPreferences(),
                            new EntryPointDependencies.GetActivityReference2(1, deps.getActivityLifecycleMonitor(), ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
                    );
                case 10:
                    deps = this.deps;
                    return new LinkRouter(
                            deps.scope,
                            new ResponseHandler(deps, 0),
                            new ActionHandler(deps, 0)
                    );
                case 11: {
                    deps = this.deps;
                    // getApplicationInfo declares the checked NameNotFoundException, which the
                    // catch below rethrows unchanged.
                    var metadata = deps.context.getPackageManager().getApplicationInfo(deps.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    var prefs = deps.context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
                    return new SiteSettings(
                            metadata,
                            prefs
                    );
                }
                case 12:
                    // An action, not a build: it clears the repository access and returns Unit.
                    this.deps.getContentRepositoryAccess().clear();
                    return Unit.INSTANCE;
            }

            // Reached for any index not matched above, including negatives and values of 13 or
            // more.
            deps = this.deps;
            Timber.Forest.d("Clearing app-wide config due to app switch", new Object[0]);
            // Nulls the four static config caches kept on GlobalConfig.
            GlobalConfig.cachedConfig = null;
            GlobalConfig.cachedMenus = null;
            GlobalConfig.cachedModules = null;
            GlobalConfig.cachedSite = null;

            // Clears stored caches through the application instance.
            CacheCleaner.clearAll(KurogoApplication.instance);

            final var cache = (ApiCache) deps.apiCache.getValue();
            // The loop below runs exactly seven times, so adding a key here means raising its
            // bound too.
            final String[] keys = {
                    "generalApiResponseKey",
                    "helloResponseJson",
                    "menusResponseJson",
                    "messagingRegistrationResponseJson",
                    "siteConfigResponseJson",
                    "sitesResponseJson",
                    "locateSiteResponseJson",
            };

            // All seven removals share one editor and land in a single apply.
            final var editor = cache.store.getPreferences().edit();
            for (int i = 0; i < 7; i++) {
                editor.remove(keys[i]);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();

            final var siteCache = (SiteSettings) deps.siteSettings.getValue();
            // A null string removes the key; each of the two lines opens and applies its own
            // editor.
            siteCache.preferences.edit().putString("KurogoURL", null).apply();
            siteCache.preferences.edit().putString("launch_url", null).apply();
            // currentUrl() is called only after both keys are cleared, and it fills both SiteUrls
            // fields.
            siteCache.urls.tryEmit(new SiteUrls(
                    siteCache.currentUrl(),
                    siteCache.currentUrl()
            ));

            final ApiSequencer sequencer = deps.getRequestState();
            // Both values are set before launch is called, so they are in place before
            // AppSwitchJob's body runs.
            sequencer.responseState.setValue(null);
            sequencer.isLoading.setValue(Boolean.TRUE);

            // invoke returns Unit without waiting for the launched job.
            BuildersKt.launch(deps.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppSwitchJob(deps, null));

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // rethrow never returns; the throw lets this path end without a return value.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast lets a checked exception
        // leave without a throws clause.
        throw (T) thrown;
    }
}
