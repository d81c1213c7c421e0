package app.activity;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * What InitCoroutine runs on a throwaway WebView when the app comes to the foreground. WebView
 * timers are process-wide, so resuming them on one WebView resumes them for all (kind 0, the only
 * one; ActionDispatcher's kind 0 pauses them when the app goes to the background).
 */
public final class ResumeWebViewAction implements Function1<WebView, Unit> {
    public final int kind;

    public ResumeWebViewAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "$this$createWebViewAndPerformAction");
        webView.resumeTimers();
        return Unit.INSTANCE;
    }
}
