package app.binding;

import android.view.View;

import app.binding.views.WebViewContentBinding;
import app.util.Event;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@p8.e_2(c = "acme.kurogo.content.viewmodel.WebViewViewModelBinder$bind$9", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewScrollReset extends p8.h_2 implements u8.p_2 {
    public Object data;
    public final WebViewContentBinding binding;

    public WebViewScrollReset(WebViewContentBinding binding, n8.e_2<? super WebViewScrollReset> completion) {
        super(2, (n8.e_2) completion);
        this.binding = binding;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object data, n8.e_2<?> completion) {
        WebViewScrollReset reset = new WebViewScrollReset(binding, (n8.e_2) completion);
        reset.data = data;
        return (n8.e_2<j8.m_2>) (n8.e_2) reset;
    }

    @Override
    public final Object h(Object inputValue, Object inputValue2) {
        return ((WebViewScrollReset) (Object) create((Event) inputValue, (n8.e_2) inputValue2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        j8.i_2.b(result);
        Event scrollSignal = (Event) this.data;
        View webView = binding.webView;
        v8.l_2.d(webView, "webView");
        // A null signal, or one that yields null content, leaves the scroll position unchanged.
        if (scrollSignal != null && (j8.m_2) scrollSignal.getContentIfNotHandled() != null) {
            // Only the vertical offset is reset; horizontal scroll stays.
            webView.setScrollY(0);
        }
        return j8.m_2.a;
    }
}
