/*
 * Supplies objects on demand for a kind chosen at construction: an empty LinkedHashSet, one of
 * several fresh binders or view models, or the global SharedPreferences. For the set and binder
 * kinds, each call to invoke builds a new instance. The preferences kinds return whatever
 * Preferences.getGlobalPreferences gives.
 */
package app.api;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;

import app.binding.InternalBrowserControlBinder;
import app.binding.NavigationMenuViewModel2;
import app.binding.SectionHeaderViewBinder;
import app.binding.TabbedContentViewModelBinder2;
import app.binding.ScreenViewModelBinder;
import app.prefs.Preferences;
import app.usermenu.UserMenuSectionHeadingViewModelBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind fixes which object invoke() returns. Anything above 8, or below 0, gives unit.
 */
public final class GlobalObjectFactory implements Function0 {
    public final int kind;

    public GlobalObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each call returns a distinct new set.
                return new LinkedHashSet();
            case 1:
                return new SectionHeaderViewBinder();
            case 2:
                return new UserMenuSectionHeadingViewModelBinder();
            case 3:
                return new ScreenViewModelBinder();
            case 4:
                return new TabbedContentViewModelBinder2();
            case 5:
                return new InternalBrowserControlBinder();
            case 6:
                // Kinds 6 and 8 give the same global preferences. The not-null check throws at
                // once if Preferences returns null, so a missing store fails here rather than in
                // the caller.
                SharedPreferences globalPreferences = Preferences.getGlobalPreferences();
                Intrinsics.checkNotNullExpressionValue(globalPreferences, "getGlobalPreferences(...)");
                return globalPreferences;
            case 7:
                return new NavigationMenuViewModel2();
            case 8:
                SharedPreferences globalPreferences2 = Preferences.getGlobalPreferences();
                Intrinsics.checkNotNullExpressionValue(globalPreferences2, "getGlobalPreferences(...)");
                return globalPreferences2;
            default:
                return Unit.INSTANCE;
        }
    }
}
