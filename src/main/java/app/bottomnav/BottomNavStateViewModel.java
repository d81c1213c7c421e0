package app.bottomnav;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

import java.util.List;

import app.api.TabInfo;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * A view model that holds the selected tab and the events for resetting a tab.
 * It also holds the bottom tabs, their colours and badges and the offline state; {@link BottomNavViewModel}
 * is built on it.
 */
public final class BottomNavStateViewModel extends ViewModel {
    /** The site's tabs, from the tab configuration. */
    public final LiveData<List<TabInfo>> items;

    /** The bar's colours, from the tab configuration. */
    public final LiveData<TabAppearance> appearance;

    /** The latest badges of the tab configuration. */
    public final LiveData<BadgeConfiguration> badges;

    /** Whether the app is offline. */
    public final LiveData<Boolean> offline;

    /** The selected top-level tab, shared with {@link BottomNavViewModel}. */
    public final MutableLiveData<Integer> selectedTab;

    /** A ResetTab event, posted when a tab is to be reset. */
    public final MutableLiveData<ResetTab> resetTab;

    /** Creates the view model from the tab configuration and the offline state. */
    public BottomNavStateViewModel(Flow<BottomTabConfiguration> tabConfiguration, Flow<Boolean> offlineState) {
        this.items = FlowLiveDataConversions.asLiveData(FlowKt.mapLatest(tabConfiguration, (configuration, continuation) -> configuration.contentTabConfiguration.tabs));
        this.appearance = FlowLiveDataConversions.asLiveData(FlowKt.mapLatest(tabConfiguration, (configuration, continuation) -> configuration.contentTabConfiguration.appearance));
        this.badges = FlowLiveDataConversions.asLiveData(FlowKt.flatMapLatest(tabConfiguration, (configuration, continuation) -> configuration.badgeConfiguration));
        this.offline = FlowLiveDataConversions.asLiveData(offlineState);
        this.selectedTab = new MutableLiveData<>(0);
        // Reset events are owned here and start without a value.
        this.resetTab = new MutableLiveData<>();
    }
}
