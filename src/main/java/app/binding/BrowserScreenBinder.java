/*
 * Binds the web content screen. It inflates a web view layout into its container and a browser
 * control layout into the control frame, then launches a coroutine in the given scope for each to
 * bind it against the web content view model. The control frame is visible only when
 * openInNativeBrowser is true. ViewModelResolver, given this binder, resolves a BinderFactory from
 * Koin the first time viewModelLazy is read, and getKoin supplies the global Koin instance.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import app.databinding.InternalBrowserControlBinding;
import app.databinding.WebContentViewModelBinding;
import app.databinding.WebViewViewModelBinding;
import app.ui.BindingUtils;
import app.ui.ViewBinder;
import app.viewbinding.BinderFactory;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class BrowserScreenBinder implements ViewBinder {
    /**
     * SYNCHRONIZED mode means concurrent first reads still resolve the factory only once.
     */
    public final Lazy<BinderFactory> viewModelLazy;

    public BrowserScreenBinder() {
        // Resolved lazily from the Koin scope on first use.
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelResolver(this));
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        WebContentViewModelBinding screenBinding = (WebContentViewModelBinding) binding;
        WebContentViewModel webContentViewModel = (WebContentViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(screenBinding, "binding");
        Intrinsics.checkNotNullParameter(webContentViewModel, "viewModel");
        FrameLayout container = screenBinding.webViewViewModelContainer;
        Intrinsics.checkNotNullExpressionValue(container, "webViewViewModelContainer");
        // The non-null check that follows throws if inflateInto gives back no binding.
        ViewBinding webViewBinding = BindingUtils.inflateInto(container, WebViewBindingFactory.INSTANCE);
        Intrinsics.checkNotNull(webViewBinding);
        WebViewViewModelBinding webViewContent = (WebViewViewModelBinding) webViewBinding;
        // Launching rather than calling directly runs the bind coroutine under the scope, so it
        // stops when the scope is cancelled.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebContentBindCoroutine(this, webContentViewModel, coroutineScope, webViewContent, null).getBlock());
        FrameLayout browserControl = screenBinding.browserControl;
        Intrinsics.checkNotNullExpressionValue(browserControl, "browserControl");
        // 0 and 8 are View.VISIBLE and View.GONE, so a false flag makes the frame take no space;
        // the frame is still inflated and bound either way.
        browserControl.setVisibility(webContentViewModel.openInNativeBrowser ? 0 : 8);
        ViewBinding browserControlBinding = BindingUtils.inflateInto(browserControl, InternalBrowserControlBindingFactory.INSTANCE);
        Intrinsics.checkNotNull(browserControlBinding);
        InternalBrowserControlBinding internalBrowserControlBinding = (InternalBrowserControlBinding) browserControlBinding;
        // The control bar gets its own bind coroutine with the control binding, launched even when
        // the frame is hidden.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebContentBindAltCoroutine(this, webContentViewModel, coroutineScope, internalBrowserControlBinding, null).getBlock());
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
