/*
 * Coroutine body run for each emitted content event, loading a new HTML page into the web view.
 * create stores the emitted event in a fresh instance's data, and invoke runs it at once. The
 * request is taken through getContentIfNotHandled, and when that returns null nothing loads.
 */
package app.binding;

import android.webkit.WebView;

import app.databinding.WebViewViewModelBinding;
import app.navigation.HtmlPage;
import app.navigation.NavigationRequest;
import app.util.Event;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.WebViewViewModelBinder$bind$7", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewContentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;
    public final WebViewViewModelBinding binding;

    public WebViewContentLoader(WebViewViewModelBinding binding, Continuation<? super WebViewContentLoader> completion) {
        super(2, (Continuation) completion);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object data, Continuation<?> completion) {
        WebViewContentLoader loader = new WebViewContentLoader(binding, (Continuation) completion);
        loader.data = data;
        return (Continuation<Unit>) (Continuation) loader;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((WebViewContentLoader) (Object) create((Event) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Event resource = (Event) this.data;
        WebView webView = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // A null event, request or page each end the body without a load, so the current page
        // stays.
        if (resource != null) {
            NavigationRequest request = (NavigationRequest) resource.getContentIfNotHandled();
            if (request != null) {
                HtmlPage response = request.content;
                if (response != null) {
                    String baseUrl = response.baseUrl;
                    webView.loadDataWithBaseURL(baseUrl, response.html, response.mimeType, response.encoding, baseUrl);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
