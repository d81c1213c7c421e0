/*
 * Keeps a screen's tabs, the selected tab index and the site theme as LiveData, and merges them
 * into one state value through a MediatorLiveData. Tabs start as an empty list and the index
 * starts at 0. A change to either source reruns that source's own combining callback, which writes
 * the new state.
 */
package app.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.api.SwitchLambda;
import theme.SiteTheme;
import app.util.CombineLambda;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class ScreenViewModel extends ViewModel {
    public final LiveData theme;
    public final MutableLiveData<List<ViewModel>> tabs;
    public final MutableLiveData<Integer> selectedTab;
    public final MediatorLiveData state;

    public ScreenViewModel(Flow<SiteTheme> siteTheme) {
        Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
        // asLiveData collects the flow only while the resulting LiveData has active observers.
        this.theme = FlowLiveDataConversions.asLiveData(siteTheme);
        this.tabs = new MutableLiveData(EmptyList.INSTANCE);
        this.selectedTab = new MutableLiveData<>(Integer.valueOf(0));
        MediatorLiveData mediatorLiveData = new MediatorLiveData<>();
        // Rebuild the combined state whenever the tabs or the selected tab change
        CombineLambda combineLambda = new CombineLambda(1, mediatorLiveData, this);
        mediatorLiveData.addSource(this.tabs, new FunctionObserver(combineLambda));
        // Only tabs and selectedTab are registered as sources here; the theme LiveData is not
        // added to the mediator in this constructor.
        SwitchLambda switchLambda = new SwitchLambda(4, mediatorLiveData, this);
        mediatorLiveData.addSource(this.selectedTab, new FunctionObserver(switchLambda));
        this.state = mediatorLiveData;
    }
}
