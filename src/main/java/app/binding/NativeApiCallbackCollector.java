/*
 * Sends each emitted NativeApiResponse back into the page by evaluating a JavaScript call. The
 * call takes the response's callback id, an error JSON object or null, and the result text or
 * null. invoke creates a new instance bound to the same view binding and holding the response,
 * then runs invokeSuspend, which builds both argument strings and calls evaluateJavascript on the
 * WebView. A null response is ignored, and a failure while building the error object is logged and
 * sent as null.
 */
package app.binding;

import android.webkit.WebView;

import org.json.JSONObject;

import app.databinding.WebViewViewModelBinding;
import app.error.ApiError;
import app.log.Logger;
import app.nativeapi.NativeApiResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$5", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NativeApiCallbackCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted response, stored by create on the new instance; it may be null, which
    // invokeSuspend treats as nothing to send.
    public Object value;
    public final WebViewViewModelBinding binding;

    public NativeApiCallbackCollector(final WebViewViewModelBinding webViewViewModelBinding, final Continuation<? super NativeApiCallbackCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewViewModelBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, final Continuation<?> completion) {
        final NativeApiCallbackCollector collector = new NativeApiCallbackCollector(this.binding, (Continuation) completion);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((NativeApiCallbackCollector) (Object) create((NativeApiResponse)p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        final NativeApiResponse nativeApiResponse = (NativeApiResponse)this.value;
        final WebView targetWebView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue((Object)targetWebView, "webView");
        if (nativeApiResponse != null) {
            final WebView webView = targetWebView;
            final int callbackId = nativeApiResponse.callbackId;
            String resultJson;
            // Both script arguments start as the JavaScript literal null, which the page receives
            // when there is no result or no error.
            final String nullJson = resultJson = "null";
            // The result is inserted unquoted from its toString output, so that text must already
            // be valid JavaScript, for example JSON from a JSONObject.
            if (nativeApiResponse.result != null) {
                final String resultString = nativeApiResponse.result.toString();
                resultJson = nullJson;
                if (resultString != null) {
                    resultJson = resultString;
                }
            }
            String errorJson = nullJson;
            final ApiError error = nativeApiResponse.error;
            if (error != null) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    // The error object always has code and message; title is added only when
                    // present, and a null message becomes an empty string, so an error with code 5
                    // and no title or message becomes {"code":5,"message":""}.
                    jsonObject.put("code", error.code);
                    if (error.title != null) {
                        jsonObject.put("title", (Object)error.title);
                    }
                    String message;
                    if (error.message == null) {
                        message = "";
                    }
                    else {
                        message = error.message;
                    }
                    jsonObject.put("message", (Object)message);
                    final String errorString = jsonObject.toString();
                    Intrinsics.checkNotNull((Object)errorString);
                    errorJson = errorString;
                }
                catch (final Exception ex) {
                    Logger.INSTANCE.log("Unable to build error json object: " + ex);
                    errorJson = nullJson;
                }
            }
            // For callback id 7, no error and a result whose text is {"a":1}, the script passes 7,
            // null and {"a":1} as its three arguments; the null value callback means whatever the
            // script returns is discarded.
            webView.evaluateJavascript("kurogo.nativeAPICallback(" + callbackId + ", " + errorJson + ", " + resultJson + ")", null);
        }
        return Unit.INSTANCE;
    }
}
