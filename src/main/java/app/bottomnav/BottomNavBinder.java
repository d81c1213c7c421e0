package app.bottomnav;

import androidx.lifecycle.ViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.viewbinding.Binding;

import app.binder.ViewBinder;

import app.binder.Bindings;

import app.binder.TabSelectionFlow;

import app.binder.TabReselectFlow;

import app.databinding.BottomNavigationViewModelBinding;

import app.dispatch.DispatcherProvider;

import app.livedata.LiveDataFlows;

import app.runtime.Dispatcher;

import com.welbemex.beacon.http.FlowBuilders;

/**
 * Binds the bottom navigation view to its view model.
 */
public final class BottomNavBinder implements ViewBinder {

    @Override
    public final void bind(CoroutineScope coroutineScope, Binding binding, ViewModel viewModel) {
        // The binding and view model must be the bottom navigation types; any other type fails
        // here with a ClassCastException before anything is observed or collected.
        BottomNavigationViewModelBinding binding2 = (BottomNavigationViewModelBinding) binding;
        BottomNavigationViewModel bottomNavigationViewModel = (BottomNavigationViewModel) viewModel;
        Bindings.observe(bottomNavigationViewModel.tabs, coroutineScope, new TabsCollector(this, binding2, null));
        BottomNavigationView root = binding2.root;
        // User selections and reselections on the view flow into the view model, while the
        // observers around them push view model state back onto the same view.
        Bindings.collect(FlowBuilders.listenerFlow(new TabSelectionFlow(root, null)), coroutineScope, new TabSelectedCollector(bottomNavigationViewModel, null));
        Bindings.collect(FlowBuilders.listenerFlow(new TabReselectFlow(root, null)), coroutineScope, new TabReselectedCollector(bottomNavigationViewModel, null));
        Bindings.observe(bottomNavigationViewModel.tabAppearance, coroutineScope, new TabAppearanceCollector(binding2, null));
        Bindings.observe(bottomNavigationViewModel.tabIcons, coroutineScope, new IconCollector(this, binding2, null));
        Bindings.observe(bottomNavigationViewModel.selectedTab, coroutineScope, new SelectedTabCollector(binding2, null));
        // Icons and badges are combined so badges are applied once both are known.
        Flow combinedFlow = FlowKt.combine(LiveDataFlows.toFlow(bottomNavigationViewModel.tabIcons), LiveDataFlows.toFlow(bottomNavigationViewModel.badges), new IconBadgeCombiner(3, null));
        Bindings.collect(combinedFlow, coroutineScope, new BadgeCollector(binding2, null));
    }

    @Override
    public final Dispatcher getDispatcher() {
        // Every instance returns the one dispatcher held by the shared DispatcherProvider.
        return DispatcherProvider.shared.dispatcher();
    }
}
