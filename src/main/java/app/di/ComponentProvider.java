/*
 * Builds, on each call, the dependency that its selector names, mostly from objects the owning
 * EntryPointDependencies exposes through getters and lazy holders, so building one dependency can
 * force others to be created first. Several cases hand the new object callbacks made of
 * selector-keyed classes such as ResponseHandler and ConfigHandler, which later call back into the
 * same owner. Selectors 11, 13 and 14 read current values instead of building anything. The
 * default branch resets stored preferences, cookies and the login dialog rather than returning a
 * dependency.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import timber.log.Timber;

import app.activity.ActivityLifecycleMonitor;
import app.activity.DeferredAction;
import app.api.ApiCache;
import app.api.SiteConfigApiResponse;
import app.bottomnav.BottomNavAction;
import app.bottomnav.BottomNavStateViewModel;
import app.bottomnav.BottomNavViewModel;
import app.content.ConnectivityMessageViewModel;
import app.content.ContentRequestRunner;
import app.content.ContentViewModel;
import app.content.LoginWorkflowDependencies;
import app.content.PipelineViewModel;
import app.content.modal.ModalContentPresenter;
import app.content.stack.ContentRequestLookup;
import app.cookies.ClearAllSuspendLambda;
import app.url.KgoUrlCreator;
import app.links.CompositeLinkHandler;
import app.links.ConfigLinkHandler;
import app.links.ContentLinkHandler;
import app.links.DefaultLinkHandler;
import app.links.FallbackLinkHandler;
import app.links.LinkHandler;
import app.login.LoginResponseHandler;
import app.message.TransientMessageHelper;
import app.network.CookieStore;
import app.prefs.PreferenceStore;
import app.resources.AndroidResourceProvider;
import app.binding.NavigationMenuViewModel;
import app.binding.ScreenViewModel;
import app.security.KeyManager;
import app.security.KeyStorage;
import theme.SiteTheme;
import app.ui.ViewIds;
import app.usermenu.UserMenuModule;

import beacon.BeaconConfig;


import download.DownloadController;

/**
 * Factory keyed by selector, used as a provider for the dependencies of EntryPointDependencies.
 * Most selectors construct a new object on every call to invoke(). Cases 12 and 14 instead return
 * shared state held by the owner.
 */
public final class ComponentProvider implements Function0 {

    /**
     * Source of the context, scope, state flows and lazily created objects that every case reads.
     */
    public final EntryPointDependencies owner;

    /**
     * Values 0 to 14 pick a case; any other value, such as 15, runs the reset in the default
     * branch.
     */
    public final int selector;

    public ComponentProvider(EntryPointDependencies entryPointDependencies, int i) {
        this.selector = i;
        this.owner = entryPointDependencies;
    }

    // Each selector value builds a different dependency of the entry point.
    @Override
    public final Object invoke() {
        // Every Throwable is rethrown unchanged through sneakyThrow, so invoke() need not declare them.
        // This includes checked exceptions such as PackageManager.NameNotFoundException from case
        // 6.
        try {
            switch (this.selector) {
                case 0:
                    return new BottomNavStateViewModel(this.owner.new TabbedContentFlowAdapter(this.owner.getSiteTheme()), this.owner.getOfflineStateFlow());
                case 1:
                    return new DownloadController(this.owner.context, this.owner.getResourceProvider());
                case 2:
                    EntryPointDependencies entryPointDependencies = this.owner;
                    // Adding Dispatchers.Main runs the view model's coroutines on the main thread
                    // while they stay children of the owner's scope and are cancelled with it.
                    return new ConnectivityMessageViewModel(entryPointDependencies.networkStatusFlow, entryPointDependencies.getResourceProvider(), CoroutineScopeKt.plus(entryPointDependencies.coroutineScope, Dispatchers.getMain()));
                case 3:
                    // The getter wraps the suspending ActivityLifecycleMonitor.getActivity, so the
                    // helper obtains the activity only when it needs one;
                    // ViewIds.bottom_navigation names the view the messages attach to.
                    return new TransientMessageHelper(new EntryPointDependencies.BottomNavActivityGetter(1, this.owner.getActivityLifecycleMonitor(), ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), ViewIds.bottom_navigation);
                case 4:
                    Context context = this.owner.context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    Resources resources = context.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    return new AndroidResourceProvider(resources);
                case 5:
                    return new ContentRequestLookup(this.owner.coroutineScope);
                case 6:
                    EntryPointDependencies entryPointDependencies2 = this.owner;
                    // Selector 11 returns the default SharedPreferences. It is handed over as a
                    // provider, so the preferences are fetched only when BeaconConfig calls invoke() on
                    // it.
                    ComponentProvider componentProvider = new ComponentProvider(entryPointDependencies2, 11);
                    Context context2 = entryPointDependencies2.context;
                    Bundle metaData = context2.getPackageManager().getApplicationInfo(context2.getPackageName(), 128).metaData;
                    // Application meta-data is null when none is declared; this check then throws
                    // rather than handing null to BeaconConfig.
                    Intrinsics.checkNotNullExpressionValue(metaData, "metaData");
                    return new BeaconConfig(componentProvider, metaData);
                case 7:
                    // ContentLinkHandler gets ResponseHandler selector 1, which launches a
                    // ContentLoadCoroutine on the repository's scope, so a link it handles loads
                    // asynchronously.
                    return new CompositeLinkHandler(CollectionsKt.listOf(new LinkHandler[]{new DefaultLinkHandler(), new ConfigLinkHandler(this.owner.context, new ConfigHandler(this.owner, 0)), new ContentLinkHandler(this.owner.context, new ResponseHandler(this.owner, 1)), new FallbackLinkHandler()}));
                case 8:
                    // Reading the three lazy values here creates the pipeline creator, request
                    // runner and request lookup if they do not exist yet.
                    return new ModalContentPresenter(this.owner.coroutineScope, this.owner.getContentPresenter(), this.owner.getRequestState().siteConfigState, this.owner.getBiometricPresenter(), new EntryPointDependencies.ModalActivityGetter(1, this.owner.getActivityLifecycleMonitor(), ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), this.owner.pipelineCreatorLazy.getValue(), (ContentRequestRunner) this.owner.requestRunnerLazy.getValue(), this.owner.requestLookupLazy.getValue());
                case 9:
                    EntryPointDependencies entryPointDependencies3 = this.owner;
                    // Activity results pass through filterNotNull, so the login workflow never
                    // sees a null result. The session getter reads sessionState's value each time
                    // it is called rather than once here.
                    LoginWorkflowDependencies loginWorkflowDependencies = new LoginWorkflowDependencies(entryPointDependencies3.getRequestState().loginApiState, FlowKt.filterNotNull(entryPointDependencies3.activityResultFlow), new EntryPointDependencies.CurrentValueGetter(entryPointDependencies3.getRequestState().sessionState, StateFlow.class, "value", "getValue()Ljava/lang/Object;", 0), entryPointDependencies3.returnUrlResolverLazy.getValue(), new EntryPointDependencies.GenerateKeyFunction(0, entryPointDependencies3.keyManagerLazy.getValue(), KeyManager.class, "generateNewKey", "generateNewKey()Z", 8), new EntryPointDependencies.LoginResponseFunction(1, entryPointDependencies3.loginResponseHandlerLazy.getValue(), LoginResponseHandler.class, "onLoginApiResponse", "onLoginApiResponse(Lmodolabs/kurogo/api/updated/LoginApiResponse;)V", 0), new ComponentFactory(entryPointDependencies3, 15), entryPointDependencies3.logger, new EntryPointDependencies.UrlCreateFunction(1, KgoUrlCreator.INSTANCE, KgoUrlCreator.class, "create", "create(Ljava/lang/String;)Lmodolabs/kurogo/kgourl/KgoUrl;", 0));
                    // In the last argument, the merged flow emits BottomNavAction.Reset at once
                    // and then each general API result. combine emits only after both it and the
                    // user-menu flow have emitted, and again whenever either one does.
                    return new ContentViewModel(entryPointDependencies3.coroutineScope, entryPointDependencies3.getRequestState(), entryPointDependencies3.getContentRepository(), (PipelineViewModel) entryPointDependencies3.pipelineViewModelLazy.getValue(), loginWorkflowDependencies, entryPointDependencies3.getLoginPresenter(), entryPointDependencies3.getInternalLoginPresenter(), (Flow) entryPointDependencies3.sessionStateLazy.getValue(), entryPointDependencies3.getSiteTheme(), (UserMenuModule) entryPointDependencies3.userMenuModuleLazy.getValue(), entryPointDependencies3.getNavigationState(), (ScreenViewModel) entryPointDependencies3.screenViewModelLazy.getValue(), entryPointDependencies3.bottomNavStateLazy.getValue(), (BottomNavViewModel) entryPointDependencies3.bottomNavViewModelLazy.getValue(), (NavigationMenuViewModel) entryPointDependencies3.navigationMenuLazy.getValue(), FlowKt.combine(FlowKt.merge(new Flow[]{FlowKt.flowOf(BottomNavAction.Reset.INSTANCE), new RequestFlowAdapter(entryPointDependencies3.getRequestState().generalApiResult)}), new UserMenuFilter(entryPointDependencies3.getRequestState().userMenuState), new UserMenuCombiner(3, null)));
                case 10:
                    return new KeyManager(new KeyStorage(this.owner.context));
                case 11:
                    // Mode 0 keeps the file private to the app; for a package named example.app
                    // the file is example.app_preferences.
                    SharedPreferences sharedPreferences = this.owner.context.getSharedPreferences(this.owner.context.getPackageName() + "_preferences", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
                    return sharedPreferences;
                case 12:
                    return (ApiCache) this.owner.sharedStateLazy.getValue();
                case 13:
                    // Takes a snapshot of the site config at call time. UserMenuModule receives
                    // this selector as a provider (see DependencyProvider case 5), so it sees the
                    // latest value on each call.
                    SiteConfigApiResponse siteConfigApiResponse = this.owner.getRequestState().siteConfigState.getValue();
                    // When no site config is loaded yet, or it has no theme, the result is null
                    // rather than an error.
                    if (siteConfigApiResponse == null) {
                        return null;
                    }
                    SiteTheme tabbedContentState2 = siteConfigApiResponse.siteTheme;
                    if (tabbedContentState2 == null) {
                        return null;
                    }
                    return tabbedContentState2.selectedItem;
                case 14:
                    return this.owner.getRequestState().siteConfigState.getValue();
                default:
                    // Clears all stored preferences and cookies, then dismisses the login dialog.
                    EntryPointDependencies entryPointDependencies4 = this.owner;
                    Context context3 = entryPointDependencies4.context;
                    // Handed to the DeferredAction below; a new one is built on every reset.
                    ComponentFactoryExtra lookupSource = new ComponentFactoryExtra(entryPointDependencies4, 13);
                    // apply() writes the cleared preferences asynchronously, so the disk copy may
                    // lag while in-memory reads see the empty state at once.
                    PreferenceStore.getGlobalPreferences().edit().clear().apply();
                    if (PreferenceStore.getCurrentSitePreferences() != null) {
                        PreferenceStore.getCurrentSitePreferences().edit().clear().apply();
                    }
                    HashSet<String> hashSet = new HashSet<>();
                    // The site id list is read from preferences only the first time and is then
                    // cached in PreferenceStore.siteIdsJson.
                    if (PreferenceStore.siteIdsJson == null) {
                        PreferenceStore.siteIdsJson = PreferenceStore.getString("SiteIdsList", null);
                    }
                    JSONObject jSONObject;
                    try {
                        // A missing list gives null and malformed JSON gives an empty object;
                        // either way no per-site preferences are cleared.
                        jSONObject = PreferenceStore.siteIdsJson != null ? new JSONObject(PreferenceStore.siteIdsJson) : null;
                    } catch (Exception e) {
                        jSONObject = new JSONObject();
                        Timber.Forest.d("getSiteListAsJSON Exception: " + e.toString(), new Object[0]);
                    }
                    if (jSONObject != null) {
                        // Each top-level key is taken as a site id; for {"a":1,"b":2} the
                        // preferences of sites a and b are cleared.
                        Iterator<String> keys = jSONObject.keys();
                        while (keys.hasNext()) {
                            hashSet.add(keys.next());
                        }
                    }
                    for (String siteId : hashSet) {
                        SharedPreferences sitePreferences = PreferenceStore.getSitePreferences(siteId);
                        // Ids without stored preferences are skipped.
                        if (sitePreferences != null) {
                            sitePreferences.edit().clear().apply();
                        }
                    }
                    // Both the coroutine launched below and clearCookies receive this same
                    // DeferredAction, created with a counter of 2.
                    AtomicInteger atomicInteger = new AtomicInteger(2);
                    DeferredAction deferredAction = new DeferredAction(1, atomicInteger, lookupSource);
                    Timber.Forest.i("clearing all cookies - RESET", new Object[0]);
                    if (CookieStore.lock != null) {
                        // The lock covers only the start of the coroutine; its body runs later on
                        // GlobalScope, outside the lock and independent of the owner's scope.
                        synchronized (CookieStore.lock) {
                            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearAllSuspendLambda(deferredAction, null));
                        }
                    }
                    CookieStore.clearCookies(context3, deferredAction);
                    ModalContentPresenter loginPresenter = entryPointDependencies4.getLoginPresenter();
                    DialogFragment dialogFragment = loginPresenter.dialogFragment;
                    // When no dialog is open the dismiss step is skipped and the reset still
                    // completes.
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                    // Clearing the reference leaves the presenter with no dialog, whether or not
                    // one was open.
                    loginPresenter.dialogFragment = null;
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails. The declared RuntimeException
        // return lets callers write throw sneakyThrow(...) to satisfy the compiler.
        throw (T) thrown;
    }
}
