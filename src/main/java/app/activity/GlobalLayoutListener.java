package app.activity;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final h9.r_2 scope;
    public final View view;

    public GlobalLayoutListener(h9.r_2 scope, View view) {
        this.scope = scope;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        h9.r_2 scope = this.scope;
        f9.t1_2.c(scope, null, null, new GlobalLayoutCoroutine(scope, view, null), 3);
    }
}
