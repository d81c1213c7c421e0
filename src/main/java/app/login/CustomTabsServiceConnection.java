package app.login;

import android.content.ComponentName;

import java.lang.ref.WeakReference;

public final class CustomTabsServiceConnection extends androidx.browser.customtabs.CustomTabsServiceConnection {
    /**
     * Must be set before binding, or a disconnect throws NullPointerException.
     */
    public WeakReference<ServiceConnectionListener> listenerRef;

    @Override // androidx.browser.customtabs.CustomTabsServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        // If the listener has been collected, the disconnect is dropped.
        ServiceConnectionListener serviceConnectionListener = this.listenerRef.get();
        if (serviceConnectionListener != null) {
            serviceConnectionListener.onDisconnected();
        }
    }
}
