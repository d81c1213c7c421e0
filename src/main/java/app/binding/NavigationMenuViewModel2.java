package app.binding;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class NavigationMenuViewModel2 extends ViewModel
{
    public final MutableStateFlow<String> errorState;
    public final MutableStateFlow<Integer> progressState;
    public final MutableStateFlow<String> titleState;
    public final MutableStateFlow<String> urlState;
    
    public NavigationMenuViewModel2() {
        this.titleState = StateFlowKt.MutableStateFlow(null);
        this.urlState = StateFlowKt.MutableStateFlow(null);
        this.errorState = StateFlowKt.MutableStateFlow(null);
        this.progressState = StateFlowKt.MutableStateFlow(null);
    }
}
