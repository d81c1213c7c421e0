/*
 * Acts as a no-argument supplier whose kind, fixed at construction, picks one of eleven branches:
 * new empty sets, a cleaned system version string, fresh binders, a security-settings Intent, a
 * modal registry or an ApiCache.
 */
package app.api;

import android.content.Intent;

import java.util.LinkedHashSet;

import app.binding.SearchViewBinder;
import app.binding.TabbedContentViewModelBinder2;
import app.bottomnav.BottomNavBinder;
import app.content.modal.ModalDependenciesRegistry;
import app.binding.NavigationViewModelBinder;
import app.prefs.Preferences;
import app.usermenu.UserMenuBinder;

import kotlin.jvm.functions.Function0;

public final class ComponentFactory implements Function0 {
    public final int kind;

    public ComponentFactory(int kind) {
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
                String systemVersion = Preferences.getSystemVersion();
                if (systemVersion != null) {
                    // Strips every underscore, so "10_2" becomes "102". An unset version yields
                    // null instead.
                    return systemVersion.replace("_", "");
                }
                return null;
            case 3:
                return new SearchViewBinder();
            case 4:
                return new UserMenuBinder();
            case 5:
                return new NavigationViewModelBinder();
            case 6:
                return new TabbedContentViewModelBinder2();
            case 7:
                return new BottomNavBinder();
            case 8:
                return new Intent("android.settings.SECURITY_SETTINGS");
            case 9:
                return new ModalDependenciesRegistry();
            // Any kind outside 0..9 lands here. The cache gets a SystemObjectFactory of kind 10,
            // which falls to that class's default branch and returns the app SharedPreferences.
            default:
                return new ApiCache(new SystemObjectFactory(10));
        }
    }
}
