/*
 * Holds the shared inputs a content screen needs: the scope, resources, activity lifecycle and
 * result flows, the site theme, the page update and message flows, and the URL, rendering and
 * loading callbacks. The constructor stores these, wraps the activity class and lifecycle event
 * flow as currentActivity, and finally builds a web content view model factory from this object
 * and the activity result flow. create hands its arguments straight to that factory, so callers
 * through WebContentViewModelCreator get view models wired to these dependencies.
 */
package app.binding;

import app.activity.ActivityLifecycleEvent;
import app.activity.ActivityLifecycleMonitor;
import app.activity.ActivityResult;
import app.content.ModuleActivityFlow;
import app.screen.ScreenContent;
import kotlinx.coroutines.Job;
import app.message.TransientMessageHelper;
import app.navigation.NavigationRequest;
import app.navigation.UpdatedContentMessageRequest;
import app.resources.ResourceProvider;
import app.screen.PageRenderer;
import app.screen.ScreenHost;
import theme.SiteTheme;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import android.view.ViewGroup;
import app.content.pipeline.ContentRequestPipeline;
import app.url.KgoUrl;
import viewmodel.WebContentViewModelCreator;
import webdata.WebContentData;

public final class ScreenDependencies implements WebContentViewModelCreator
{
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final Flow<ActivityResult> activityResult;
    public final Flow<NavigationRequest> cachedPageUpdates;
    public final CoroutineScope coroutineScope;
    public final ResourceProvider resourceProvider;
    public final Flow<UpdatedContentMessageRequest> updatedContentMessageRequests;
    public final TransientMessageHelper transientMessageHelper;
    /**
     * The host's URL handler, renderer and loader are kept as Kotlin function types. The casts in
     * the constructor require the passed objects to implement those types.
     */
    public final Function1<String, Unit> urlHandler;
    public final Function2<CoroutineScope, Function1<? super ScreenContent, Unit>, Job> pageRenderer;
    public final Function2<String, Continuation<? super Unit>, Object> contentLoader;
    public final Flow<SiteTheme> siteTheme;
    /**
     * Set in the constructor from the shared activity-class-and-event flow. Unlike the other
     * fields it is not final, so it can be reassigned after construction.
     */
    public Flow<ActivityLifecycleEvent> currentActivity;
    /** Makes the web content screens' view models from these dependencies. */
    private final WebContentViewModelFactory webContentViewModelFactory;
    
    public ScreenDependencies(final CoroutineScope coroutineScope, final ResourceProvider resourceProvider, final ActivityLifecycleMonitor activityLifecycleMonitor, final MutableSharedFlow<ActivityResult> activityResult, final TransientMessageHelper transientMessageHelper, final Flow<SiteTheme> siteTheme, final MutableSharedFlow<NavigationRequest> cachedPageUpdates, final MutableSharedFlow<UpdatedContentMessageRequest> updatedContentMessageRequests, final ScreenHost.UrlHandler urlHandler, final PageRenderer pageRenderer, final ScreenHost.ContentLoader contentLoader, final SharedFlow activityClassAndLifecycleEvent) {
        // The null checks run before any field is set, so a null argument throws with its name.
        // urlHandler, pageRenderer and contentLoader are not checked here.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(activityResult, "activityResult");
        Intrinsics.checkNotNullParameter(transientMessageHelper, "transientMessageHelper");
        Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
        Intrinsics.checkNotNullParameter(cachedPageUpdates, "cachedPageUpdates");
        Intrinsics.checkNotNullParameter(updatedContentMessageRequests, "updatedContentMessageRequests");
        Intrinsics.checkNotNullParameter(activityClassAndLifecycleEvent, "activityClassAndLifecycleEvent");
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        // The mutable shared flows are stored in read-only Flow fields, so code reading these
        // fields cannot emit into them.
        this.activityResult = activityResult;
        this.transientMessageHelper = transientMessageHelper;
        this.siteTheme = siteTheme;
        this.cachedPageUpdates = cachedPageUpdates;
        this.updatedContentMessageRequests = updatedContentMessageRequests;
        this.urlHandler = (Function1)urlHandler;
        this.pageRenderer = (Function2)pageRenderer;
        this.contentLoader = (Function2)contentLoader;
        this.currentActivity = new ModuleActivityFlow(activityClassAndLifecycleEvent);
        // The factory is built after every other field is set, since it is handed this object.
        this.webContentViewModelFactory = WebContentViewModelFactory.forScreen(this, activityResult);
    }

    /** The view models of a loaded page's web content screen. */
    @Override
    public WebContentViewModel create(WebContentData webContentData, CoroutineScope scope, ContentRequestPipeline pipeline, KgoUrl contentKgoUrl, Function1 contentFrameVisible, Function2 onUpdateTitle, kotlin.jvm.functions.Function0 getContentContainer) {
        // Delegates directly; no argument is checked or changed here.
        return webContentViewModelFactory.create(webContentData, scope, pipeline, contentKgoUrl, contentFrameVisible, onUpdateTitle, getContentContainer);
    }
}
