package app.binding;

import android.widget.PopupWindow;

import app.callback.ViewModelCallback;
import app.usermenu.UserMenuModule;
import app.screen.ScreenContent;
import app.url.KgoUrl;

import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.internal.cache.DiskLruCache;

public final class ClickActionHandler implements Function1 {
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
                CoroutineScope scope = (CoroutineScope) second;
                WebViewViewModel webViewModel = (WebViewViewModel) p1;
                Intrinsics.checkNotNullParameter(webViewModel, "it");
                ViewModelCallback callback = new ViewModelCallback(webViewModel, 3);
                return (ScreenContent) dependencies.pageRenderer.invoke(scope, callback);
            case 1:
                // Passes the chosen entry on and closes the popup.
                KgoUrl url = (KgoUrl) p1;
                ((UserMenuModule) first).onClickSection.invoke(url);
                ((PopupWindow) second).dismiss();
                return Unit.INSTANCE;
            default:
                IOException it = (IOException) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                DiskLruCache cache = (DiskLruCache) first;
                DiskLruCache.Editor editor = (DiskLruCache.Editor) second;
                // Runs while holding the cache's lock.
                synchronized (cache) {
                    // detach$okhttp() is called while holding the cache's monitor, so it is serialized with
                    // other code synchronized on the same cache.
                    editor.detach$okhttp();
                }
                return Unit.INSTANCE;
        }
    }
}
