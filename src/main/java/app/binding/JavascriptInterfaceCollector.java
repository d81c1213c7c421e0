/*
 * Registers each emitted RequestInterceptor with the binding's WebView as a JavaScript interface
 * named "interception", so page scripts can reach it under that name. invoke calls create to build
 * a new instance bound to the same view binding and carrying the emitted value, then runs
 * invokeSuspend. That method checks that both the WebView and the value are non-null and adds the
 * interface without suspending.
 */
package app.binding;

import android.webkit.WebView;

import app.databinding.WebViewViewModelBinding;
import app.webview.RequestInterceptor;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$6", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class JavascriptInterfaceCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted interceptor, set by create on the new instance only; invokeSuspend casts it back
    // to RequestInterceptor.
    public Object value;
    public final WebViewViewModelBinding binding;

    public JavascriptInterfaceCollector(final WebViewViewModelBinding webViewViewModelBinding, final Continuation<? super JavascriptInterfaceCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewViewModelBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, final Continuation<?> completion) {
        final JavascriptInterfaceCollector collector = new JavascriptInterfaceCollector(this.binding, (Continuation) completion);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((JavascriptInterfaceCollector) (Object) create((RequestInterceptor)p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        final RequestInterceptor interceptionBridge = (RequestInterceptor)this.value;
        final WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue((Object)webView, "webView");
        // A null interceptor stops here with an exception, so nothing is registered for that
        // emission.
        Intrinsics.checkNotNull((Object)interceptionBridge);
        // Adding an object under a name that is already registered replaces the earlier one, so
        // the latest emission wins; the page sees it from its next load.
        webView.addJavascriptInterface((Object)interceptionBridge, "interception");
        return Unit.INSTANCE;
    }
}
