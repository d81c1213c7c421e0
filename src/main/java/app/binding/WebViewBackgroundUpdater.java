package app.binding;

import android.view.View;

import app.binding.views.WebViewContentBinding;
import app.style.TabbedContentState;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@p8.e_2(c = "acme.kurogo.content.viewmodel.WebViewViewModelBinder$bind$8", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewBackgroundUpdater extends p8.h_2 implements u8.p_2 {
    public Object data;
    public final WebViewContentBinding binding;

    public WebViewBackgroundUpdater(WebViewContentBinding binding, n8.e_2<? super WebViewBackgroundUpdater> completion) {
        super(2, (n8.e_2) completion);
        this.binding = binding;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object data, n8.e_2<?> completion) {
        WebViewBackgroundUpdater updater = new WebViewBackgroundUpdater(binding, (n8.e_2) completion);
        updater.data = data;
        return (n8.e_2<j8.m_2>) (n8.e_2) updater;
    }

    @Override
    public final Object h(Object inputValue, Object inputValue2) {
        return ((WebViewBackgroundUpdater) (Object) create((TabbedContentState) inputValue, (n8.e_2) inputValue2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        j8.i_2.b(result);
        TabbedContentState resource = (TabbedContentState) this.data;
        View view = binding.webView;
        v8.l_2.d(view, "webView");
        Integer num = null;
        Integer num2 = resource == null ? null : new Integer(resource.color);
        // A null state clears the background instead of keeping the previous color.
        if (num2 == null) view.setBackground(null);
        else {
            num = num2;
            // Otherwise the color int is applied as is, for example 0xFFFFFFFF gives an opaque
            // white background.
            view.setBackgroundColor(num.intValue());
        }
        return j8.m_2.a;
    }
}
