package app.di;

import androidx.lifecycle.ViewModel;
import app.activity.ActivityLifecycleMonitor;
import app.activity.ActivityResult;
import app.activity.RootLayout;
import app.api.ApiSequencer;
import app.binding.NavigationState;
import app.content.AppLinkHandler;
import app.content.ConnectivityMessageViewModel;
import app.content.ContentCoordinator;
import app.content.ContentViewModel;
import app.content.modal.ModalDependenciesRegistry;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The app's graph as ModuleActivity sees it (EntryPointDependencies implements it).
 * Getter names do not always match their types: getContentPresenter returns
 * ModalDependenciesRegistry, getRequestState ApiSequencer and getConfigStatusFlow
 * ContentViewModel.
 */
public interface AppComponents {

    void start();

    void stop();

    void reset();

    ActivityLifecycleMonitor getActivityLifecycleMonitor();

    StateFlow<Boolean> getBusyState();

    void refresh();

    ModalDependenciesRegistry getContentPresenter();

    ApiSequencer getRequestState();

    AppLinkHandler getAppLinkHandler();

    ContentViewModel getConfigStatusFlow();

    ConnectivityMessageViewModel getConnectivityMessageViewModel();

    NavigationState getNavigationState();

    MutableSharedFlow getEventStream();

    /** Opens the URLs that reach the app (VIEW intents, the "url" extra). */
    AppLinkHandler urlHandler();

    /** The activities' onActivityResult calls, for the code that waits for a result. */
    MutableSharedFlow<ActivityResult> activityResults();

    /** The back key: pops the content back stack. */
    BackNavigation backNavigation();

    /** Ties the site's content to the pipeline and the toolbar; ModuleActivity starts it. */
    ContentCoordinator coordinator();

    /** The screen's top-level view model, bound by the binder that BinderFactory registers for it. */
    ViewModel contentViewModel();

    /** Takes the activity's root layout sizes. */
    FlowCollector<RootLayout> rootViewState();
}
