/*
 * Connects a bottom navigation bar to its view model. bind casts the generic binding and view
 * model to the bottom-nav types and starts one collection per stream in the given coroutine scope.
 * View-model state goes to collectors built around the binding. Selection and reselection on the
 * bar's root view become flows, and their collectors are built with the view model. Badges arrive
 * only through a flow combined with the icons.
 */
package app.bottomnav;

import androidx.lifecycle.ViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import androidx.viewbinding.ViewBinding;

import app.ui.ViewBinder;

import app.ui.BindingUtils;

import app.binder.TabSelectionFlow;

import app.binder.TabReselectFlow;

import app.databinding.BottomNavigationViewModelBinding;

import org.koin.core.context.GlobalContext;

import androidx.lifecycle.FlowLiveDataConversions;

import org.koin.core.Koin;


/**
 * Binds the bottom navigation view to its view model.
 */
public final class BottomNavBinder implements ViewBinder {

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        // Both casts throw ClassCastException if bind receives any other binding or view model
        // type.
        BottomNavigationViewModelBinding binding2 = (BottomNavigationViewModelBinding) binding;
        BottomNavViewModel bottomNavigationViewModel = (BottomNavViewModel) viewModel;
        BindingUtils.collectStateIn(bottomNavigationViewModel.tabs, coroutineScope, new TabsCollector(this, binding2, null));
        BottomNavigationView root = binding2.root;
        // callbackFlow turns the view's listener callbacks into a flow.
        BindingUtils.collectIn(FlowKt.callbackFlow(new TabSelectionFlow(root, null)), coroutineScope, new TabSelectedCollector(bottomNavigationViewModel, null));
        BindingUtils.collectIn(FlowKt.callbackFlow(new TabReselectFlow(root, null)), coroutineScope, new TabReselectedCollector(bottomNavigationViewModel, null));
        BindingUtils.collectStateIn(bottomNavigationViewModel.tabAppearance, coroutineScope, new TabAppearanceCollector(binding2, null));
        BindingUtils.collectStateIn(bottomNavigationViewModel.tabIcons, coroutineScope, new IconCollector(this, binding2, null));
        BindingUtils.collectStateIn(bottomNavigationViewModel.selectedTab, coroutineScope, new SelectedTabCollector(binding2, null));
        // Icons and badges are combined so badges are applied once both are known.
        Flow combinedFlow = FlowKt.combine(FlowLiveDataConversions.asFlow(bottomNavigationViewModel.tabIcons), FlowLiveDataConversions.asFlow(bottomNavigationViewModel.badges), new IconBadgeCombiner(3, null));
        // combine waits until both icons and badges have emitted, then emits again whenever either
        // one changes.
        BindingUtils.collectIn(combinedFlow, coroutineScope, new BadgeCollector(binding2, null));
    }

    @Override
    public final Koin getKoin() {
        // Every instance uses the one global Koin container.
        return GlobalContext.INSTANCE.get();
    }
}
