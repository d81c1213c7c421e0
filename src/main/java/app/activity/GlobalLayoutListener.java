/*
 * Layout listener that, on every global layout pass of the view, launches a GlobalLayoutCoroutine
 * in the given producer scope with that view.
 */
package app.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.ProducerScope;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ProducerScope scope;
    public final View view;

    public GlobalLayoutListener(ProducerScope scope, View view) {
        this.scope = scope;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        ProducerScope scope = this.scope;
        // Each pass starts its own coroutine without waiting for earlier ones, so several may run
        // at once; once the scope is cancelled, later launches do not run their bodies.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GlobalLayoutCoroutine(scope, view, null));
    }
}
