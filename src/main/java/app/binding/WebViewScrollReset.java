/*
 * Coroutine body run for each emitted scroll signal, scrolling the web view back to the top.
 * create stores the emitted event in a fresh instance's data, and invoke runs it at once. The body
 * never suspends.
 */
package app.binding;

import android.view.View;

import app.databinding.WebViewViewModelBinding;
import app.util.Event;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.WebViewViewModelBinder$bind$9", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewScrollReset extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;
    public final WebViewViewModelBinding binding;

    public WebViewScrollReset(WebViewViewModelBinding binding, Continuation<? super WebViewScrollReset> completion) {
        super(2, (Continuation) completion);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object data, Continuation<?> completion) {
        WebViewScrollReset reset = new WebViewScrollReset(binding, (Continuation) completion);
        reset.data = data;
        return (Continuation<Unit>) (Continuation) reset;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((WebViewScrollReset) (Object) create((Event) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Event scrollSignal = (Event) this.data;
        View webView = binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // The signal's content is checked only for presence: any non-null content scrolls to y =
        // 0, and a null event or null content leaves the scroll where it is, with the horizontal
        // offset untouched.
        if (scrollSignal != null && scrollSignal.getContentIfNotHandled() != null) {
            webView.setScrollY(0);
        }
        return Unit.INSTANCE;
    }
}
