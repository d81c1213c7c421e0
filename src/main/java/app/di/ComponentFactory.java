/*
 * Builds one dependency of the app graph per call, picking the branch by the index fixed at
 * construction and reading every input from the EntryPointDependencies instance it holds. Index 0
 * and any index outside 0–14 yield DeviceMetadata, indices 1–13 construct view models, runners,
 * repositories and presenters, and 14 hands back the toolbar view model held by the navigation
 * state. Most branches read other dependencies from deps through its getters or getValue() on its
 * holder fields before calling a constructor. Several pass small objects bound to deps and an
 * index (ActionHandler, ResponseHandler, CallbackProvider, ComponentProvider, another
 * ComponentFactory) into the built object.
 */
package app.di;

import app.activity.ActivityLifecycleMonitor;
import app.api.ApiRequestRunner;
import app.api.ApiSequencer;
import app.auth.TokenProvider;
import app.binding.NavigationMenuViewModel;
import app.binding.ScreenViewModel;
import app.communicate.CommunicateApi;
import app.communicate.CommunicateRepository;
import app.content.ContentRepository;
import app.content.ContentRequestRunner;
import app.content.FileDownloader;
import app.content.PipelineViewModel;
import app.content.modal.ModalContentPresenter;
import app.content.stack.ContentRequestLookup;
import app.global.GlobalSettingsObserver;
import app.links.LinkOpener;
import app.location.LocationPermissionRequester;
import app.location.LocationProvider;
import app.location.RequestForegroundLocationPermissionLocationProvider;
import app.login.ReturnUrlResolver;
import app.login2.ExternalLoginContentPresenter;
import app.metadata.DeviceMetadata;
import app.navigation.ContentStackManager;
import app.notifications.NotificationHelper;
import app.network.CookieStore;
import app.site.SiteSettings;
import toolbar.ToolbarViewModel;
import app.usermenu.UserMenuCallbacks;

import download.DownloadManagerFacade;
import download.DownloadStore;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

// Builds the dependency selected by index.
public final class ComponentFactory implements Function0 {

    /**
     * Chooses the switch branch in invoke; it is final, so one instance always takes the same
     * branch.
     */
    final public int index;
    final public EntryPointDependencies deps;

    public ComponentFactory(final EntryPointDependencies deps, final int index) {
       this.index = index;
       this.deps = deps;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        EntryPointDependencies deps = this.deps;
        switch (index) {
            case 0:
                return DeviceMetadata.Companion.create(deps.context, deps.getDeviceMetadataRepository());
            case 1:
                // filterNotNull drops null navigation menu states, so the view model only receives
                // present menus; the adapter wraps the layout config flow.
                return new NavigationMenuViewModel(
                        FlowKt.filterNotNull(deps.getRequestState().navigationMenuState),
                        new EntryPointDependencies.NavigationStateAdapter(deps.getLayoutConfigFlow()),
                        new ActionHandler(deps, 2)
                );
            case 2:
                // Uses the site API from its holder and the shared content request error handler
                // that other branches also receive.
                return new ApiRequestRunner(deps.siteApi.getValue(), deps.getContentRequestErrorHandler());
            case 3:
                // The holder values are cast to their concrete types, so a holder carrying another
                // type throws ClassCastException here.
                return new FileDownloader(
                        deps.context,
                        deps.scope,
                        (DownloadManagerFacade) deps.downloadManagerFacade.getValue(),
                        (DownloadStore) deps.downloadStore.getValue(),
                        (NotificationHelper) deps.notificationHelper.getValue()
                );
            case 4:
                // Both lookups have the type ContentRequestLookup, so a swap of the regular and
                // modal one would still compile; the regular lookup must come first.
                return new ContentStackManager(
                        deps.scope,
                        new EntryPointDependencies.CreateContentStackReference(2, deps, EntryPointDependencies.class, "createContentStack", "createContentStack(ZLjava/lang/String;)Lmodolabs/kurogo/content/stack/ContentStack;", 0),
                        new ResponseHandler(deps, 3),
                        new ActionHandler(deps, 4),
                        (ContentRequestLookup) deps.contentRequestLookup.getValue(),
                        (ContentRequestLookup) deps.modalContentRequestLookup.getValue(),
                        new CallbackProvider(deps, 2)
                );
            case 5:
                // Device state comes from the ApiSequencer; requests go through a reference bound
                // to the shared CookieStore.client.
                return new CommunicateRepository(
                        deps.getRequestState().deviceStateFlow,
                        new EntryPointDependencies.CommunicateGetRequestReference(2, CookieStore.client, CommunicateApi.class, "communicateGetRequest", "communicateGetRequest(Lokhttp3/OkHttpClient;Lmodolabs/kurogo/api/updated/communicate/CommunicateRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1)
                );
            case 6:
                // The ComponentFactory for index 14 is a supplier: each invoke of it returns the
                // navigation state's toolbarViewModel value, as the case 14 branch below shows.
                return new PipelineViewModel(deps.scope, deps.getContentRepository().contentRequests, (ScreenViewModel) deps.screenViewModel.getValue(), new ComponentFactory(deps, 14), deps.getConnectivityMessageViewModel().messageState, deps.getActivityLifecycleMonitor(), (ContentRequestRunner) deps.contentRequestRunner.getValue(), deps.getContentRequestErrorHandler(), (ContentRequestLookup) deps.contentRequestLookup.getValue());
            case 7:
                return new LinkOpener(deps.scope);
            case 8:
                // The first two references share ModalContentPresenter as owner and differ only in
                // receiver, the modal or the overlay presenter; the third queues a request on the
                // content repository at the current index.
                return new UserMenuCallbacks(
                        new EntryPointDependencies.ShowContentRequestReference(1, deps.getModalContentPresenter(), ModalContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        new EntryPointDependencies.ShowContentRequestReferenceB(1, deps.getOverlayContentPresenter(), ModalContentPresenter.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        new EntryPointDependencies.QueueContentRequestAction(1, deps.getContentRepository(), ContentRepository.class, "addContentRequestToPipelineAtCurrentIndex", "addContentRequestToPipelineAtCurrentIndex(Lmodolabs/kurogo/content/ContentRequest;Z)V", 0)
                );
            case 9:
                return new ReturnUrlResolver(
                        new DependencyProvider(deps, 9)
                );
            case 10:
                return new ExternalLoginContentPresenter(
                        deps.scope,
                        deps.getActivityLifecycleMonitor(),
                        new EntryPointDependencies.CurrentConfigProvider2(deps, EntryPointDependencies.class, "loginReferrer", "getLoginReferrer()Lmodolabs/kurogo/kgourl/KgoUrl;", 0),
                        deps.getRequestState().errorFlow,
                        deps.activityResultFlow,
                        new EntryPointDependencies.ExternalLoginLoader(deps, null)
                );
            case 11: {
                // The requester is built first because it is the provider's first argument; it
                // reads the same activityResultFlow that case 10 receives.
                var task = new LocationPermissionRequester(deps.context, deps.getActivityLifecycleMonitor(), deps.activityResultFlow);
                return new RequestForegroundLocationPermissionLocationProvider(
                        task,
                        new EntryPointDependencies.GetActivityReference4(1, deps.getActivityLifecycleMonitor(), ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
                );
            }
            case 12: {
                // GlobalSettingsObserver shares deps.sessionEvents with the ApiSequencer built in
                // case 13.
                return new GlobalSettingsObserver(
                        deps.scope,
                        (Flow) deps.globalSettingsFlow.getValue(),
                        deps.sessionEvents
                );
            }
            case 13:
                // Every other argument is read from deps; the last two are references for
                // requiring a connection with a message and for fetching a token from the token
                // provider.
                return new ApiSequencer(
                        deps.context,
                        deps.scope,
                        deps.getDeviceLocationState(),
                        (ApiRequestRunner) deps.apiRequestRunner.getValue(),
                        (LocationProvider) deps.locationProvider.getValue(),
                        (SiteSettings) deps.siteSettings.getValue(),
                        deps.sessionEvents,
                        deps.apiRequests,
                        deps.apiResponses,
                        new EntryPointDependencies.ContentPresenterFactory(2, deps, EntryPointDependencies.class, "createLocationRepository", "createLocationRepository(Lmodolabs/kurogo/location/LocationRequestConfig;J)Lmodolabs/kurogo/location/LocationProviderLocationRepository;", 0),
                        deps.getContentRequestErrorHandler(),
                        new ComponentProvider(deps, 12),
                        new EntryPointDependencies.RequireConnectionReference(1, deps, EntryPointDependencies.class, "requireInternetConnectionWithMessage", "requireInternetConnectionWithMessage(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
                        new EntryPointDependencies.GetTokenReference(1, (TokenProvider) deps.tokenProvider.getValue(), TokenProvider.class, "getToken", "getToken(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
                );
            case 14:
                // Nothing is constructed here; the branch returns whatever the toolbarViewModel
                // holder yields, cast to ToolbarViewModel.
                return (ToolbarViewModel) deps.getNavigationState().toolbarViewModel.getValue();
            // An unknown index does not fail; it builds DeviceMetadata exactly as index 0 does.
            default:
                return DeviceMetadata.Companion.create(deps.context, deps.getDeviceMetadataRepository());
        }
    }
}
