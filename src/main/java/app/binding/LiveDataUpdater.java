/*
 * Holds two MediatorLiveData update callbacks for NavigationMenuViewModel, picked by type. Type 0
 * rebuilds the footer state from an incoming Boolean and the current loading flag. Any other value
 * rebuilds the menu sections from a new search input. Each callback reads the view model's other
 * LiveData values at the moment it runs, so the result depends on which sources have already
 * emitted.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;
import app.api.MenuFooter;
import app.api.MenuSearchInput;
import app.utils.NavigationTheme;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataUpdater implements Function1 {
    public final int type;
    public final MediatorLiveData liveData;
    public final NavigationMenuViewModel viewModel;

    public LiveDataUpdater(MediatorLiveData mediatorLiveData, NavigationMenuViewModel navigationMenuViewModel, int i) {
        this.type = i;
        this.liveData = mediatorLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.type;
        MediatorLiveData mediatorLiveData = this.liveData;
        NavigationMenuViewModel navigationMenuViewModel = this.viewModel;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                // A null Boolean throws here, so this source must only emit non-null values.
                Intrinsics.checkNotNull(bool);
                // Loading counts only when isLoading holds TRUE; both null and FALSE give false.
                mediatorLiveData.setValue(NavigationMenuViewModel.createFooterState(navigationMenuViewModel, bool, Intrinsics.areEqual(navigationMenuViewModel.isLoading.getValue(), Boolean.TRUE)));
                return unit;
            default:
                MenuSearchInput menuSearchInput = (MenuSearchInput) obj;
                // Compared with BindingLambda case 0, the roles are reversed: here the search
                // input is the new value, and the links are read from showLinks.
                mediatorLiveData.setValue(navigationMenuViewModel.buildSections((NavigationTheme) navigationMenuViewModel.theme.getValue(), menuSearchInput, (List) navigationMenuViewModel.showLinks.getValue(), (MenuFooter) navigationMenuViewModel.showHeader.getValue()));
                return unit;
        }
    }
}
