package app.binding;

import androidx.lifecycle.ViewModel;
import app.bottomnav.BottomNavViewModel;
import toolbar.ToolbarViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class NavigationMenuViewModel2 extends ViewModel
{
    /** The content frame's view model (splash, tabbed content or content), bound by ScreenBindCoroutine. */
    public final MutableStateFlow<ViewModel> errorState;
    /** The drawer menu's NavigationMenuViewModel, bound by NavigationMenuBinderJob. */
    public final MutableStateFlow<NavigationMenuViewModel> progressState;
    /** The bottom navigation's BottomNavViewModel, bound by BottomNavBindCoroutine. */
    public final MutableStateFlow<BottomNavViewModel> titleState;
    /** The toolbar's ToolbarViewModel, bound by ToolbarBindCoroutine. */
    public final MutableStateFlow<ToolbarViewModel> urlState;
    
    public NavigationMenuViewModel2() {
        this.titleState = StateFlowKt.MutableStateFlow(null);
        this.urlState = StateFlowKt.MutableStateFlow(null);
        this.errorState = StateFlowKt.MutableStateFlow(null);
        this.progressState = StateFlowKt.MutableStateFlow(null);
    }
}
