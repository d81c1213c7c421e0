package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModel;

import app.binding.views.InternalBrowserControlBinding;
import app.ui.BindingUtils;
import app.ui.ClickFlowProducer;
import app.ui.ViewBinder;
import app.ui.ViewModelClickListener;
import com.welbemex.beacon.http.FlowSources;

/**
 * Binds the in-app browser controls: back, forward and refresh each follow their own enabled state
 * and report clicks; open-external reports clicks too.
 */
public final class InternalBrowserControlBinder implements ViewBinder {
    @Override
    public final void bind(f9.e0_2 coroutineScope, c2.a_2 binding, ViewModel viewModel) {
        InternalBrowserControlBinding internalBinding = (InternalBrowserControlBinding) binding;
        DownloadResult browserViewModel = (DownloadResult) viewModel;
        v8.l_2.e(coroutineScope, "coroutineScope");
        v8.l_2.e(internalBinding, "binding");
        v8.l_2.e(browserViewModel, "viewModel");
        // Control state events are collected first, before any button is wired.
        BindingUtils.collectEventsIn(browserViewModel.controlState, coroutineScope, new InternalBrowserControlContinuation(internalBinding, null));
        ImageButton backButton = internalBinding.backButton;
        // Each button's enabled state follows its own view model flow, so back, forward and
        // refresh can be enabled independently.
        BindingUtils.collectStateIn(browserViewModel.backEnabled, coroutineScope, new ButtonEnabledContinuation(backButton, null));
        v8.l_2.b(backButton);
        BindingUtils.collectIn(FlowSources.fromProducer(new ClickFlowProducer(backButton, null)), coroutineScope, new BrowserGoBackCollector(browserViewModel, null));
        ImageButton forwardButton = internalBinding.forwardButton;
        BindingUtils.collectStateIn(browserViewModel.forwardEnabled, coroutineScope, new ButtonEnabledCollector(forwardButton, null));
        v8.l_2.b(forwardButton);
        BindingUtils.collectIn(FlowSources.fromProducer(new ClickFlowProducer(forwardButton, null)), coroutineScope, new BrowserGoForwardCollector(browserViewModel, null));
        View externalButton = internalBinding.internalBrowserControlOpenExternalButton;
        v8.l_2.d(externalButton, "internalBrowserControlOpenExternalButton");
        BindingUtils.collectIn(FlowSources.fromProducer(new ClickFlowProducer(externalButton, null)), coroutineScope, new OpenExternalBrowserCollector(browserViewModel, null));
        // The open-external button also gets a direct click listener on top of the click flow
        // collected above.
        externalButton.setOnClickListener(new ViewModelClickListener(browserViewModel, 1));
        ImageButton refreshButton = internalBinding.refreshButton;
        BindingUtils.collectStateIn(browserViewModel.refreshEnabled, coroutineScope, new NavButtonEnabledCollector(refreshButton, null));
        v8.l_2.b(refreshButton);
        BindingUtils.collectIn(FlowSources.fromProducer(new ClickFlowProducer(refreshButton, null)), coroutineScope, new BrowserControlRefreshAction(browserViewModel, null));
    }

    @Override
    public final q4.r_2 c() {
        return bd.a_2.a_3.a();
    }
}
