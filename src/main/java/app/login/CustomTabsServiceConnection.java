/*
 * Passes Custom Tabs service connect and disconnect callbacks on to a ServiceConnectionListener
 * held only weakly through listenerRef, so the connection does not keep that listener alive.
 * listenerRef must be set before the service binds, because each callback dereferences it.
 */
package app.login;

import android.content.ComponentName;

import java.lang.ref.WeakReference;

import androidx.browser.customtabs.CustomTabsClient;

public final class CustomTabsServiceConnection extends androidx.browser.customtabs.CustomTabsServiceConnection {
    public WeakReference<ServiceConnectionListener> listenerRef;

    @Override // androidx.browser.customtabs.CustomTabsServiceConnection
    public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        // If the listener has been collected, the connection is dropped.
        ServiceConnectionListener serviceConnectionListener = this.listenerRef.get();
        if (serviceConnectionListener != null) {
            serviceConnectionListener.onConnected(client);
        }
    }

    @Override // androidx.browser.customtabs.CustomTabsServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        // The same weak lookup as on connect; a listener already collected never hears of the
        // disconnect.
        ServiceConnectionListener serviceConnectionListener = this.listenerRef.get();
        if (serviceConnectionListener != null) {
            serviceConnectionListener.onDisconnected();
        }
    }
}
