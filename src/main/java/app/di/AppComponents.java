package app.di;

import app.activity.ActivityLifecycleMonitor;
import app.api.ApiSequencer;
import app.binding.NavigationState;
import app.content.AppLinkHandler;
import app.content.ConnectivityMessageViewModel;
import app.content.ContentRepositoryAccess;
import app.content.ContentViewModel;
import app.content.modal.ModalDependenciesRegistry;
import app.metadata.DeviceMetadataRepository;
import app.startup.StartupTracker;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Getter names do not always match their types: getContentPresenter returns
 * ModalDependenciesRegistry, getRequestState ApiSequencer and getConfigStatusFlow
 * ContentViewModel.
 */
public interface AppComponents {

    void start();

    void stop();

    StartupTracker getStartupTracker();

    void reset();

    ContentRepositoryAccess getContentRepositoryAccess();

    ActivityLifecycleMonitor getActivityLifecycleMonitor();

    StateFlow<Boolean> getBusyState();

    void refresh();

    ModalDependenciesRegistry getContentPresenter();

    ApiSequencer getRequestState();

    AppLinkHandler getAppLinkHandler();

    ContentViewModel getConfigStatusFlow();

    ConnectivityMessageViewModel getConnectivityMessageViewModel();

    DeviceMetadataRepository getDeviceMetadataRepository();

    NavigationState getNavigationState();

    MutableSharedFlow getEventStream();
}
