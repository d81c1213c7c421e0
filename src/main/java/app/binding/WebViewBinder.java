/*
 * Connects a web view layout to its WebViewViewModel inside a coroutine scope. It sets
 * pull-to-refresh from the page settings, loads the repository's initial HTML, applies fixed
 * WebSettings and installs a download listener. It then starts collectors that push each view
 * model flow (loading, clients, errors, page updates, new content, theme, scroll reset) into the
 * layout. Web view events become a flow that the view model consumes, and pageState is also
 * converted with asFlow, stripped of nulls and collected. Every collector runs in the given scope,
 * so cancelling it stops them all.
 */
package app.binding;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.WebViewViewModelBinding;
import app.device.DeviceInfo;
import app.listener.MultiActionListener;
import app.model.PageSettings;
import app.page.PageData;
import app.ui.BindingUtils;
import app.ui.ViewBinder;
import app.ui.WebViewEventProducer;
import app.web.WebDownloadListener;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class WebViewBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        WebViewViewModelBinding webViewBinding = (WebViewViewModelBinding) binding;
        WebViewViewModel webViewModel = (WebViewViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(webViewBinding, "binding");
        Intrinsics.checkNotNullParameter(webViewModel, "viewModel");
        SwipeRefreshLayout refreshLayout = webViewBinding.refreshLayout;
        PageSettings pageInfo = webViewModel.pageRepository.settings;
        // Pull-to-refresh is on only when settings exist and ask for it; null settings turn it
        // off.
        refreshLayout.setEnabled(pageInfo != null && pageInfo.pullToRefresh);
        webViewBinding.refreshLayout.setOnRefreshListener(new MultiActionListener(webViewModel, 5));
        BindingUtils.collectStateIn(webViewModel.loading, coroutineScope, new WebViewRefreshCollector(webViewBinding, null));

        WebView webView = webViewBinding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        PageData response = webViewModel.pageRepository;
        // A null repository skips the initial load entirely; null html loads an empty document
        // with the same base URL, mime type and encoding.
        if (response != null) {
            String host = response.baseUrl;
            String data = response.html;
            if (data != null) webView.loadDataWithBaseURL(host, data, response.mimeType, response.encoding, host);
            else webView.loadDataWithBaseURL(host, "", response.mimeType, response.encoding, host);
        }
        BindingUtils.collectStateIn(webViewModel.pageState, coroutineScope, new WebViewClientCollector(webViewBinding, null));
        BindingUtils.collectStateIn(webViewModel.chromeClient, coroutineScope, new WebChromeClientCollector(webViewBinding, null));

        webView = webViewBinding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setNeedInitialFocus(true);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mode 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE.
        settings.setMixedContentMode(2);
        // The user agent comes from DeviceInfo.userAgent and replaces the WebView default.
        settings.setUserAgentString(DeviceInfo.userAgent());
        // Built-in zoom stays on for pinch gestures while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView = webViewBinding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        DownloadHandler errorHandler = webViewModel.downloadHandler;
        Intrinsics.checkNotNullParameter(errorHandler, "requestDownload");
        // Downloads the page requests go through WebDownloadListener to the view model's download
        // handler.
        webView.setDownloadListener(new WebDownloadListener(errorHandler));

        BindingUtils.collectStateIn(webViewModel.lastError, coroutineScope, new NativeApiCallbackCollector(webViewBinding, null));
        BindingUtils.collectStateIn(webViewModel.lastPageUpdate, coroutineScope, new JavascriptInterfaceCollector(webViewBinding, null));

        // New content, theme background and scroll reset each have their own collector:
        // WebViewContentLoader, WebViewBackgroundUpdater and WebViewScrollReset.
        BindingUtils.collectStateIn(webViewModel.pageList, coroutineScope, new WebViewContentLoader(webViewBinding, null));
        BindingUtils.collectStateIn(webViewModel.theme, coroutineScope, new WebViewBackgroundUpdater(webViewBinding, null));
        BindingUtils.collectStateIn(webViewModel.scrollSignal, coroutineScope, new WebViewScrollReset(webViewBinding, null));

        // The vertical scroll is set from the view model's pendingLoads value as it stands at bind
        // time.
        webViewBinding.webView.setScrollY(webViewModel.pendingLoads);

        WebView webView2 = webViewBinding.webView;
        Intrinsics.checkNotNullExpressionValue(webView2, "webView");
        // Web view events become a callback flow, and its collector hands each event to the view
        // model.
        BindingUtils.collectIn(FlowKt.callbackFlow(new WebViewEventProducer(webView2, null)), coroutineScope, new WebViewBindContinuation(webViewModel, null));

        Flow flow = FlowLiveDataConversions.asFlow(webViewModel.pageState);
        // filterNotNull stops null page states from reaching the bind coroutine.
        BindingUtils.collectStateIn(FlowKt.filterNotNull(flow), coroutineScope, new WebViewBindCoroutine(webViewModel, coroutineScope, webViewBinding, null).getBlock());
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
