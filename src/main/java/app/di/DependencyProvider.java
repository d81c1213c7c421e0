/*
 * Builds, per selector, the managers, view models and pipelines that EntryPointDependencies keeps
 * in its lazy holders. Each is wired with callbacks made from other selector-keyed classes, such
 * as ActionHandler and EventHandler, that lead back to the same owner. Selector 8 returns an
 * existing object and the default branch reads the current content state, so those two create
 * nothing new.
 */
package app.di;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import app.activity.ActivityLifecycleMonitor;
import app.appbar.AppBarState;
import app.biometric.BiometricPresenter;
import app.bottomnav.BottomNavStateViewModel;
import app.bottomnav.BottomNavViewModel;
import app.content.CompositeContentPipeline;
import app.content.ContentPipeline;
import app.content.ContentRequestRunner;
import app.content.ContentState;
import app.content.DownloadQueue;
import app.content.PipelineViewModel;
import app.content.UrlOpener;
import app.content.stack.ContentRequestLookup;
import app.content.stack.StackEntry;
import app.message.TransientMessageHelper;
import app.navigation.ContentStackManager;
import app.pipeline.StackItem;
import app.binding.ScreenDependencies;
import app.usermenu.UserMenuCallbacks;
import app.usermenu.UserMenuModule;

import com.welbemex.beacon.http.Utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DependencyProvider implements Function0 {

    public final EntryPointDependencies owner;

    /**
     * Values 0 to 8 pick a case; any other value runs the default branch.
     */
    public final int selector;

    public DependencyProvider(EntryPointDependencies entryPointDependencies, int i) {
        this.selector = i;
        this.owner = entryPointDependencies;
    }

    @Override
    public final Object invoke() {
        // Fallback returned by the default branch when no stack item exists.
        StackEntry stackEntry = null;
        switch (this.selector) {
            case 0:
                // Shares the owner's single BottomNavStateViewModel, the same one ContentViewModel
                // receives, so both see one tab state.
                return new BottomNavViewModel((BottomNavStateViewModel) this.owner.bottomNavStateLazy.getValue());
            case 1:
                // Stacks come from the owner's createContentStack. ActionHandler selector 1 builds
                // them with the login presenter, and EventHandler selector 1 turns pipeline
                // failures into toasts through ContentErrorPresenter.
                return new ContentStackManager(this.owner.coroutineScope, new EntryPointDependencies.ContentStackFunction(2, this.owner, EntryPointDependencies.class, "createContentStack", "createContentStack(ZLjava/lang/String;)Lmodolabs/kurogo/content/stack/ContentStack;", 0), new ActionHandler(this.owner, 1), new StackCallbackHandler(this.owner, 0), (ContentRequestLookup) this.owner.stackLookupLazy.getValue(), (ContentRequestLookup) this.owner.requestLookupLazy.getValue(), new EventHandler(this.owner, 1));
            case 2:
                return new ScreenDependencies(this.owner.coroutineScope, this.owner.getResourceProvider(), this.owner.getActivityLifecycleMonitor(), this.owner.activityResultFlow, (TransientMessageHelper) this.owner.transientMessageHelperLazy.getValue(), this.owner.getSiteTheme(), this.owner.cachedPageUpdates, this.owner.updatedContentMessageRequests, new EntryPointDependencies.DownloadUrlHandler(1, (UrlOpener) this.owner.webViewLazy.getValue(), UrlOpener.class, "open", "open(Ljava/lang/String;)V", 0), new ConfigHandler(this.owner, 1), new EntryPointDependencies.DownloadUrlCollector(this.owner, null), this.owner.getActivityLifecycleMonitor().activityEvents);
            case 3:
                // Downloads go to DownloadQueue.startDownload through a function reference;
                // reading the lazies creates the HTTP client and the queue on first use.
                return new ContentRequestRunner(this.owner.coroutineScope, this.owner.getResourceProvider(), this.owner.httpClientLazy.getValue(), this.owner.transientMessageHelperLazy.getValue(), this.owner.screenDependenciesLazy.getValue(), this.owner.getBiometricPresenter(), new EntryPointDependencies.DownloadFunction(1, this.owner.downloadQueueLazy.getValue(), DownloadQueue.class, "startDownload", "startDownload(Lmodolabs/kurogo/content/WebContentRequest;)Z", 8), (Function2) this.owner.webContentCallbackLazy.getValue());
            case 4:
                // The pipeline view model comes before the API request runner in the array.
                return new CompositeContentPipeline(new ContentPipeline[]{(PipelineViewModel) this.owner.pipelineViewModelLazy.getValue(), this.owner.getApiRequestRunner()});
            case 5:
                EntryPointDependencies.MenuLinkFunction menuLinkFunction = new EntryPointDependencies.MenuLinkFunction(1, (UserMenuCallbacks) this.owner.userMenuCallbacksLazy.getValue(), UserMenuCallbacks.class, "onClickMenuLink", "onClickMenuLink(Lmodolabs/kurogo/api/updated/MenuLink;)V", 0);
                // ComponentProvider selector 13 supplies the selected theme item or null, and
                // EventHandler selector 2 opens menu links through the owner.
                return new UserMenuModule(this.owner.coroutineScope, this.owner.getResourceProvider(), new ActivityFunction(1, this.owner.getActivityLifecycleMonitor(), ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), menuLinkFunction, new ComponentProvider(this.owner, 13), new EventHandler(this.owner, 2));
            case 6:
                // combine waits until both the non-null auth answers and authenticationState have
                // emitted. Eagerly starts collecting at once in the owner's scope, and a replay of
                // 1 gives late subscribers the latest value.
                return FlowKt.shareIn(FlowKt.combine(new EntryPointDependencies.LoginAnswerFlow(FlowKt.filterNotNull(this.owner.getRequestState().authState)), this.owner.getRequestState().authenticationState, new EntryPointDependencies.AuthenticationCombiner(3, null)), this.owner.coroutineScope, SharingStarted.Companion.getEagerly(), 1);
            case 7:
                return new BiometricPresenter(this.owner.getResourceProvider(), new EntryPointDependencies.BiometricActivityGetter(1, this.owner.getActivityLifecycleMonitor(), ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0));
            case 8:
                return (AppBarState) this.owner.appBarStateLazy.getValue();
            default:
                // Returns the entry of the stack item derived from the current content state, or
                // null when stackItemOf finds none.
                StackItem stackItem = Utils.stackItemOf((ContentState) this.owner.getContentRepository().state.getValue());
                return stackItem != null ? stackItem.entry : stackEntry;
        }
    }
}
