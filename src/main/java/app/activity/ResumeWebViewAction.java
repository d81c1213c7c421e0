package app.activity;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * What InitCoroutine runs on a throwaway WebView when the app changes foreground state. WebView
 * timers are process-wide, so acting on one WebView acts on all of them: kind 0 resumes them (the
 * app came to the foreground), kind 1 pauses them (the app went to the background).
 */
public final class ResumeWebViewAction implements Function1<WebView, Unit> {
    public final int kind;

    public ResumeWebViewAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "$this$createWebViewAndPerformAction");
        if (kind == 0) {
            webView.resumeTimers();
        } else {
            webView.pauseTimers();
        }
        return Unit.INSTANCE;
    }
}
