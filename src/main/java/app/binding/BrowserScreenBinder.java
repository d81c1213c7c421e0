package app.binding;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import app.binding.views.InternalBrowserControlBinding;
import app.binding.views.WebContentScreenBinding;
import app.binding.views.WebViewContentBinding;
import app.ui.BindingUtils;
import app.ui.ViewBinder;

/**
 * Binds the web content screen: the web view goes into webViewViewModelContainer and the browser
 * controls into browserControl, each bound through its own launcher.
 */
public final class BrowserScreenBinder implements ViewBinder {
    public final j8.d_2 viewModelLazy;

    public BrowserScreenBinder() {
        // Resolved lazily from the Koin scope on first use.
        this.viewModelLazy = bc.g_2.i(new ViewModelResolver(this));
    }

    @Override
    public final void bind(f9.e0_2 coroutineScope, c2.a_2 binding, ViewModel viewModel) {
        WebContentScreenBinding screenBinding = (WebContentScreenBinding) binding;
        WebContentViewModel webContentViewModel = (WebContentViewModel) viewModel;
        v8.l_2.e(coroutineScope, "coroutineScope");
        v8.l_2.e(screenBinding, "binding");
        v8.l_2.e(webContentViewModel, "viewModel");
        FrameLayout container = screenBinding.webViewViewModelContainer;
        v8.l_2.d(container, "webViewViewModelContainer");
        c2.a_2 webViewBinding = BindingUtils.inflateChild(container, WebViewBindingFactory.INSTANCE, 6);
        v8.l_2.b(webViewBinding);
        WebViewContentBinding webViewContent = (WebViewContentBinding) webViewBinding;
        // The web view binding is launched before the browser control is touched, so it runs
        // whether or not the controls are shown.
        f9.t1_2.c(coroutineScope, null, null, new WebViewBindingLauncher(this, webContentViewModel, coroutineScope, webViewContent, null), 3);
        FrameLayout browserControl = screenBinding.browserControl;
        v8.l_2.d(browserControl, "browserControl");
        // 0 is View.VISIBLE and 8 is View.GONE, so the controls show only when openInNativeBrowser
        // is true.
        browserControl.setVisibility(webContentViewModel.openInNativeBrowser ? 0 : 8);
        // The controls are inflated and bound even while GONE.
        c2.a_2 browserControlBinding = BindingUtils.inflateChild(browserControl, InternalBrowserControlBindingFactory.INSTANCE, 6);
        v8.l_2.b(browserControlBinding);
        InternalBrowserControlBinding internalBrowserControlBinding = (InternalBrowserControlBinding) browserControlBinding;
        f9.t1_2.c(coroutineScope, null, null, new BrowserControlBindingLauncher(this, webContentViewModel, coroutineScope, internalBrowserControlBinding, null), 3);
    }

    @Override
    public final q4.r_2 c() {
        return bd.a_2.a_3.a();
    }
}
