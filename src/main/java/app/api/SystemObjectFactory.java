/*
 * Supplies application-level objects by kind: fresh sets, the application instance, new binders, a
 * new Timer, Unit, or the app SharedPreferences for any other kind. ComponentFactory's default
 * branch uses kind 10 of this class to get those preferences for ApiCache.
 */
package app.api;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Timer;

import app.binding.MenuFooterBinder;
import app.binding.ScreenViewModelBinder;
import app.binding.WebViewBinder;
import app.prefs.Preferences;
import welbemex.kurogo.application.KurogoApplication;
import app.usermenu.CloseUserMenuBinder;
import toolbar.ToolbarViewModelBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SystemObjectFactory implements Function0 {
    public final int kind;

    public SystemObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new LinkedHashSet();
            case 1:
                return new LinkedHashSet();
            case 2:
                // Kind 2 returns the shared running KurogoApplication.instance, whatever was last
                // assigned to it.
                return KurogoApplication.Companion.getInstance();
            case 3:
                return new ScreenViewModelBinder();
            case 4:
                return new MenuFooterBinder();
            case 5:
                return new CloseUserMenuBinder();
            case 6:
                return new ToolbarViewModelBinder();
            case 7:
                return new WebViewBinder();
            case 8:
                // Each call creates a java.util.Timer, which starts its own background thread when
                // it is constructed.
                return new Timer();
            case 9:
                // Kind 9 yields only Unit and creates nothing.
                return Unit.INSTANCE;
            default:
                // Kinds outside 0..9 land here. The not-null check throws if Preferences has no
                // app preferences.
                SharedPreferences appPreferences = Preferences.getAppPreferences();
                Intrinsics.checkNotNullExpressionValue(appPreferences, "getAppPreferences(...)");
                return appPreferences;
        }
    }
}
