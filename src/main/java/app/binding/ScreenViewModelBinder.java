/*
 * Binds a screen's view to its navigation menu view model by starting collectors in the given
 * scope, mostly one per view model state. The root's window insets are shared once and combined
 * with two derived flows: one from titleState and one from non-null urlState values. Each combined
 * pair goes to its own collector. Other collectors bind the bottom navigation, toolbar, error and
 * progress states. The binder registry is resolved lazily through Koin by ServiceResolver.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.LazyKt;
import app.databinding.ScreenViewBinding;
import app.ui.ViewExtensions;
import app.ui.BindingUtils;
import app.viewbinding.BinderFactory;
import app.ui.ViewBinder;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.context.GlobalContext;

public final class ScreenViewModelBinder implements ViewBinder {
    /**
     * Lazy holder whose first read runs ServiceResolver; later reads return the same instance.
     */
    public final Lazy navigationService$delegate;

    public ScreenViewModelBinder() {
        ScreenViewModelBinder ref = this;
        // Nothing is resolved here, so constructing the binder does not itself call into Koin.
        this.navigationService$delegate = LazyKt.lazy(new ServiceResolver(ref));
    }

    /** The binder registry, resolved from Koin on first use. */
    public final Lazy<BinderFactory> getNavigationService() {
        return (Lazy<BinderFactory>) navigationService$delegate;
    }

    // Resolves the navigation service from the component's scope, or from the root scope.
    public static final class ServiceResolver extends Lambda implements Function0 {
        public final KoinComponent koinComponent;

        public ServiceResolver(KoinComponent koinComponent) {
            super(0);
            this.koinComponent = koinComponent;
        }

        @Override
        public final Object invoke() {
            KoinComponent p = this.koinComponent;
            // A scoped component resolves from its own scope, and any other component uses the
            // root scope of getKoin. The two nulls mean no qualifier and no parameters.
            return (p instanceof KoinScopeComponent ? ((KoinScopeComponent) p).getScope() : p.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderFactory.class), null, null);
        }
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel vm) {
        ScreenViewBinding screenBinding = (ScreenViewBinding) binding;
        NavigationMenuViewModel2 menuVm = (NavigationMenuViewModel2) vm;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(screenBinding, "binding");
        Intrinsics.checkNotNullParameter(menuVm, "viewModel");
        ConstraintLayout root = screenBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // shareIn with WhileSubscribed(0) starts the insets flow when the first collector
        // subscribes and stops it as soon as the last one leaves. Replay 0 means a subscriber that
        // joins while sharing is active waits for the next insets emission.
        SharedFlow insets = FlowKt.shareIn(ViewExtensions.insetsFlow(root), coroutineScope, SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), 0);
        ScreenFlatMapLatestCoroutine titleTransform = new ScreenFlatMapLatestCoroutine(3, null);
        // transformLatest cancels the transform for the previous title when a new one arrives, so
        // only the newest title's result reaches the combine.
        Flow bottomNavShown = FlowKt.transformLatest(menuVm.titleState, titleTransform);
        ToPairFunction toPair = ToPairFunction.INSTANCE;
        // combine emits only after both inputs have emitted, then on every change of either, as a
        // (flag, insets) pair.
        BindingUtils.collectIn(FlowKt.combine(bottomNavShown, insets, toPair), coroutineScope, new BottomPaddingCollector(screenBinding, null));
        BindingUtils.collectStateIn(menuVm.titleState, coroutineScope, new BottomNavBindCoroutine(screenBinding, this).getBlock());
        ToolbarBindCoroutine toolbarBinder = new ToolbarBindCoroutine(screenBinding, this, null);
        BindingUtils.collectStateIn(menuVm.urlState, coroutineScope, toolbarBinder.getBlock());
        // Null url values are dropped before the transform, so this flow does not emit for them.
        Flow toolbarVisible = FlowKt.transformLatest(FlowKt.filterNotNull(menuVm.urlState), new ScreenFlatMapLatestAltCoroutine());
        PairFactory pairFactory = PairFactory.INSTANCE;
        BindingUtils.collectIn(FlowKt.combine(toolbarVisible, insets, pairFactory), coroutineScope, new ScreenPaddingUpdater(screenBinding, null));
        // Each collectStateIn runs its block for the values of one state flow. These blocks are
        // built with the screen binding and this binder.
        BindingUtils.collectStateIn(menuVm.errorState, coroutineScope, new ScreenBindCoroutine(screenBinding, this).getBlock());
        BindingUtils.collectStateIn(menuVm.progressState, coroutineScope, new NavigationMenuBinderJob(screenBinding, this).getBlock());
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
