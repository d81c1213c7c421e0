/*
 * Installs each emitted AppWebViewClient on the binding's WebView. invoke makes a new instance
 * through create, bound to the same view binding and carrying the emitted client, then runs
 * invokeSuspend on it. That method requires both the WebView and the client to be non-null and
 * calls setWebViewClient without suspending.
 */
package app.binding;

import android.webkit.WebView;

import app.databinding.WebViewViewModelBinding;
import app.web.AppWebViewClient;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$3", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewClientCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The client emitted for this run; only instances built by create have it set.
    public Object value;
    public final WebViewViewModelBinding binding;

    public WebViewClientCollector(final WebViewViewModelBinding webViewViewModelBinding, final Continuation<? super WebViewClientCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewViewModelBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, final Continuation<?> completion) {
        final WebViewClientCollector collector = new WebViewClientCollector(this.binding, (Continuation) completion);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((WebViewClientCollector) (Object) create(((AppWebViewClient)p1), ((Continuation<?>)p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        final AppWebViewClient appWebViewClient = (AppWebViewClient)this.value;
        final WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue((Object)webView, "webView");
        // A null client throws here, so unlike the chrome client collector, null is not accepted
        // and the current client is kept.
        Intrinsics.checkNotNull((Object)appWebViewClient);
        final AppWebViewClient it = appWebViewClient;
        // Replaces any client set earlier, so the most recent emission controls page loading
        // callbacks.
        webView.setWebViewClient(it);
        return Unit.INSTANCE;
    }
}
