package app.browser;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Which installed app provides Custom Tabs.
 */
public final class CustomTabsPackages {
    private CustomTabsPackages() {
    }

    /**
     * The package of the Custom Tabs provider to use (the default browser when it is one), or null
     * when no installed app provides them.
     */
    public static String findPackage(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
