/*
 * Supplies session-level objects on demand by kind: fresh sets, a location request setting, the
 * stored session, several new binders, a SessionStore, a lifecycle monitor, a state flow starting
 * at false, a StateHolder, or the app SharedPreferences. Kind 3 and the default branch read from
 * Preferences. Every other kind builds a new object on each call.
 */
package app.api;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;

import app.activity.ActivityLifecycleMonitor;
import app.binding.BrowserScreenBinder;
import app.binding.NavigationMenuBinder;
import app.binding.NavigationMenuLinkViewBinder;
import app.binding.SplashScreenBinder;
import app.location.LocationRequestConfig;
import app.prefs.Preferences;
import app.session.SessionStore;
import app.state.StateHolder;
import app.usermenu.UserMenuSectionLinkViewModelBinder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * kind fixes which object invoke() returns. Every value outside 0..12 falls to the default branch.
 */
public final class SessionObjectFactory implements Function0 {
    public final int kind;

    public SessionObjectFactory(int kind) {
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
                // Uses MEDIUM accuracy with the fixed values 500.0f and 10000L as given to
                // LocationRequestConfig, and each call builds a new config.
                return new LocationRequestConfig(LocationRequestConfig.Accuracy.MEDIUM, 500.0f, Long.valueOf(10000L));
            case 3:
                return Preferences.getSession();
            case 4:
                return new NavigationMenuLinkViewBinder();
            case 5:
                return new UserMenuSectionLinkViewModelBinder();
            case 6:
                return new SplashScreenBinder();
            case 7:
                return new BrowserScreenBinder();
            case 8:
                return new NavigationMenuBinder();
            case 9:
                return new SessionStore();
            case 10:
                return new ActivityLifecycleMonitor();
            case 11:
                // Each call creates a new flow starting at false, so separate calls yield
                // independent flows.
                return StateFlowKt.MutableStateFlow(Boolean.FALSE);
            case 12:
                return new StateHolder();
            default:
                SharedPreferences appPreferences = Preferences.getAppPreferences();
                // Throws right here if the app preferences are null.
                Intrinsics.checkNotNullExpressionValue(appPreferences, "getAppPreferences(...)");
                return appPreferences;
        }
    }
}
