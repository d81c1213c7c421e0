package app.bottomnav;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.api.TabInfo;
import app.events.TabEvent;

import bottomnav.BottomNavBadge;

import kotlin.jvm.functions.Function1;

/**
 * The bottom navigation bar's view model, bound by {@link BottomNavBinder}: tabs, their icons,
 * colours and badges, the selected tab; a selection selects, a reselection resets the tab.
 */
public final class BottomNavViewModel extends ViewModel {
    public final BottomNavStateViewModel state;
    public final LiveData<List<TabInfo>> tabs;
    public final LiveData<TabAppearance> tabAppearance;
    /** Per tab, its icons from {@link NavIconRegistry}; null for an icon name it lacks. */
    public final LiveData<List<IconConfig>> tabIcons;
    /** Per tab, its badge or null. */
    public final LiveData<List<BottomNavBadge>> badges;
    public final MutableLiveData<Integer> selectedTab;
    /** True while there are tabs to show. */
    public final LiveData<Boolean> isShown;
    private final Function1<TabEvent, Object> onReselect;

    public BottomNavViewModel(BottomNavStateViewModel state) {
        this.state = state;
        this.tabs = state.items;
        this.tabAppearance = state.appearance;
        this.selectedTab = state.selectedTab;
        this.tabIcons = Transformations.map(tabs, items -> {
            List<IconConfig> icons = new ArrayList<>();
            for (TabInfo tab : items) {
                icons.add(tab.iconName != null ? NavIconRegistry.iconConfigs.get(tab.iconName) : null);
            }
            return icons;
        });
        MediatorLiveData<List<BottomNavBadge>> tabBadges = new MediatorLiveData<>();
        tabBadges.addSource(tabs, items -> tabBadges.setValue(badgesOf(items, state.badges.getValue())));
        tabBadges.addSource(state.badges, configuration -> tabBadges.setValue(badgesOf(tabs.getValue(), configuration)));
        this.badges = tabBadges;
        this.isShown = Transformations.map(tabs, items -> !items.isEmpty());
        this.onReselect = new ResetTabListener(1, state, BottomNavStateViewModel.class, "resetTab", "resetTab(Lapp/events/TabEvent;)V", 0);
    }

    private static List<BottomNavBadge> badgesOf(List<TabInfo> items, BadgeConfiguration configuration) {
        List<BottomNavBadge> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (TabInfo tab : items) {
            result.add(configuration != null && tab.id != null ? configuration.badges.get(tab.id) : null);
        }
        return result;
    }

    /** The user selected the tab at index. */
    public final void onTabSelected(int index) {
        Integer current = selectedTab.getValue();
        if (current == null || current != index) {
            selectedTab.setValue(index);
        }
    }

    /** The user tapped the selected tab again: the tab is reset. */
    public final void onTabReselected(int index) {
        onReselect.invoke(new TabEvent(index));
    }
}
