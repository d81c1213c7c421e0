package app.bottomnav;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModel;

/**
 * A view model that holds the selected tab and the events for resetting a tab.
 */
public final class BottomNavStateViewModel extends ViewModel {
    public final BottomNavigationViewModel navViewModel;

    /** The selected top-level tab, shared with {@link BottomNavigationViewModel}. */
    public final MutableLiveData<Integer> selectedTab;

    /** A ResetTab event, posted when a tab is to be reset. */
    public final MutableLiveData<ResetTab> resetTab;

    /** Creates the view model from {@link BottomNavigationViewModel}. */
    public BottomNavStateViewModel(BottomNavigationViewModel bottomNavigationViewModel) {
        this.navViewModel = bottomNavigationViewModel;
        // This is the same LiveData instance the navigation view model holds, so a selection set
        // through either is seen by both.
        this.selectedTab = bottomNavigationViewModel.selectedTab;
        // Reset events are owned here and start without a value.
        this.resetTab = new MutableLiveData<>();
    }
}
