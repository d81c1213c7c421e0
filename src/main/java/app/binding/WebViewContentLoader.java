package app.binding;

import android.webkit.WebView;

import app.binding.views.WebViewContentBinding;
import app.navigation.HtmlPage;
import app.navigation.NavigationRequest;
import app.util.Event;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@p8.e_2(c = "acme.kurogo.content.viewmodel.WebViewViewModelBinder$bind$7", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewContentLoader extends p8.h_2 implements u8.p_2 {
    public Object data;
    public final WebViewContentBinding binding;

    public WebViewContentLoader(WebViewContentBinding binding, n8.e_2<? super WebViewContentLoader> completion) {
        super(2, (n8.e_2) completion);
        this.binding = binding;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object data, n8.e_2<?> completion) {
        WebViewContentLoader loader = new WebViewContentLoader(binding, (n8.e_2) completion);
        loader.data = data;
        return (n8.e_2<j8.m_2>) (n8.e_2) loader;
    }

    @Override
    public final Object h(Object inputValue, Object inputValue2) {
        return ((WebViewContentLoader) (Object) create((Event) inputValue, (n8.e_2) inputValue2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        j8.i_2.b(result);
        Event resource = (Event) this.data;
        WebView webView = binding.webView;
        v8.l_2.d(webView, "webView");
        if (resource != null) {
            NavigationRequest request = (NavigationRequest) resource.getContentIfNotHandled();
            if (request != null) {
                HtmlPage response = request.content;
                // A null event, an event that yields no request, or a request with no content
                // leaves the web view as it is.
                if (response != null) {
                    String baseUrl = response.baseUrl;
                    // The base URL is passed as both the base URL and the history URL.
                    webView.loadDataWithBaseURL(baseUrl, response.html, response.mimeType, response.encoding, baseUrl);
                }
            }
        }
        return j8.m_2.a;
    }
}
