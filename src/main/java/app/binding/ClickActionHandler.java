package app.binding;

import android.widget.PopupWindow;

import app.callback.ViewModelCallback;
import app.usermenu.UserMenuModule;
import app.screen.ScreenContent;
import app.url.KgoUrl;

import java.io.IOException;

public final class ClickActionHandler implements u8.l_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickActionHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        // kind picks what first, second and p1 must be; a wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                // Builds the screen content for the given web view view model.
                ScreenDependencies dependencies = (ScreenDependencies) first;
                f9.e0_2 scope = (f9.e0_2) second;
                WebViewViewModel webViewModel = (WebViewViewModel) p1;
                v8.l_2.e(webViewModel, "it");
                ViewModelCallback callback = new ViewModelCallback(webViewModel, 3);
                return (ScreenContent) dependencies.contentFactory.h(scope, callback);
            case 1:
                // Passes the chosen entry on and closes the popup.
                KgoUrl url = (KgoUrl) p1;
                ((UserMenuModule) first).onClickSection.invoke(url);
                ((PopupWindow) second).dismiss();
                return j8.m_2.a;
            default:
                IOException it = (IOException) p1;
                v8.l_2.e(it, "it");
                yb.f_2 cache = (yb.f_2) first;
                yb.f_2.a_2 connection = (yb.f_2.a_2) second;
                // Runs while holding the cache's lock.
                synchronized (cache) {
                    // c() is called while holding the cache's monitor, so it is serialized with
                    // other code synchronized on the same cache.
                    connection.c();
                }
                return j8.m_2.a;
        }
    }
}
