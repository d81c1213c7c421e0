/*
 * Receives a Custom Tabs client on connect, and is told when it disconnects.
 */
package app.login;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionListener {
    void onConnected(CustomTabsClient connection);

    void onDisconnected();
}
