/*
 * Coroutine body run for each site theme emitted to the web view binding, setting the web view's
 * background. create stores the emitted theme in a fresh instance's data, and invoke runs it at
 * once. A theme paints the background in its color. A null theme clears the background instead of
 * setting a colour.
 */
package app.binding;

import android.view.View;

import app.databinding.WebViewViewModelBinding;
import theme.SiteTheme;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.WebViewViewModelBinder$bind$8", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewBackgroundUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;
    public final WebViewViewModelBinding binding;

    public WebViewBackgroundUpdater(WebViewViewModelBinding binding, Continuation<? super WebViewBackgroundUpdater> completion) {
        super(2, (Continuation) completion);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object data, Continuation<?> completion) {
        WebViewBackgroundUpdater updater = new WebViewBackgroundUpdater(binding, (Continuation) completion);
        updater.data = data;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((WebViewBackgroundUpdater) (Object) create((SiteTheme) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SiteTheme resource = (SiteTheme) this.data;
        View view = binding.webView;
        Intrinsics.checkNotNullExpressionValue(view, "webView");
        Integer num = null;
        // Boxing the colour turns the no-theme case into the single null check below.
        Integer num2 = resource == null ? null : new Integer(resource.color);
        // setBackground(null) removes any drawable, so the web view has no background of its own;
        // with a theme colour such as 0xFF336699, setBackgroundColor paints that opaque colour
        // instead.
        if (num2 == null) view.setBackground(null);
        else {
            num = num2;
            view.setBackgroundColor(num.intValue());
        }
        return Unit.INSTANCE;
    }
}
