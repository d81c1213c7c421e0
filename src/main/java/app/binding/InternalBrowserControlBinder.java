/*
 * Wires the in-app browser control bar to its view model inside a coroutine scope. One collector
 * takes the control state flow together with the whole binding. The back, forward and refresh
 * buttons each take their enabled state from their own state flow. Clicks on back, forward,
 * open-external and refresh become callback flows, and a coroutine collects each one and forwards
 * the click to the view model. All collections run in the given scope, so they stop when it is
 * cancelled.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModel;

import app.databinding.InternalBrowserControlBinding;
import app.ui.BindingUtils;
import app.ui.ClickFlowProducer;
import app.ui.ViewBinder;
import kotlinx.coroutines.flow.FlowKt;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class InternalBrowserControlBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        InternalBrowserControlBinding internalBinding = (InternalBrowserControlBinding) binding;
        DownloadResult browserViewModel = (DownloadResult) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(internalBinding, "binding");
        Intrinsics.checkNotNullParameter(browserViewModel, "viewModel");
        BindingUtils.collectIn(browserViewModel.controlState, coroutineScope, new InternalBrowserControlContinuation(internalBinding, null));
        ImageButton backButton = internalBinding.backButton;
        BindingUtils.collectStateIn(browserViewModel.backEnabled, coroutineScope, new ButtonEnabledContinuation(backButton, null));
        Intrinsics.checkNotNull(backButton);
        BindingUtils.collectIn(FlowKt.callbackFlow(new ClickFlowProducer(backButton, null)), coroutineScope, new BrowserGoBackCollector(browserViewModel, null));
        ImageButton forwardButton = internalBinding.forwardButton;
        BindingUtils.collectStateIn(browserViewModel.forwardEnabled, coroutineScope, new ButtonEnabledCollector(forwardButton, null));
        Intrinsics.checkNotNull(forwardButton);
        BindingUtils.collectIn(FlowKt.callbackFlow(new ClickFlowProducer(forwardButton, null)), coroutineScope, new BrowserGoForwardCollector(browserViewModel, null));
        // Unlike the other three buttons, the open-external button has no enabled-state flow and
        // is never enabled or disabled here.
        View externalButton = internalBinding.internalBrowserControlOpenExternalButton;
        Intrinsics.checkNotNullExpressionValue(externalButton, "internalBrowserControlOpenExternalButton");
        BindingUtils.collectIn(FlowKt.callbackFlow(new ClickFlowProducer(externalButton, null)), coroutineScope, new OpenExternalBrowserCollector(browserViewModel, null));
        ImageButton refreshButton = internalBinding.refreshButton;
        BindingUtils.collectStateIn(browserViewModel.refreshEnabled, coroutineScope, new NavButtonEnabledCollector(refreshButton, null));
        Intrinsics.checkNotNull(refreshButton);
        // Each refresh click runs BrowserControlRefreshAction, which dispatches REFRESH to this
        // view model.
        BindingUtils.collectIn(FlowKt.callbackFlow(new ClickFlowProducer(refreshButton, null)), coroutineScope, new BrowserControlRefreshAction(browserViewModel, null));
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
