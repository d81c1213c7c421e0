package app.global;

import app.prefs.Preferences;

/** Preferences under the name that ComponentFactoryExtra's app-switch reset reaches them and their config caches by. */
public final class GlobalConfig extends Preferences {
    private GlobalConfig() {
    }
}
