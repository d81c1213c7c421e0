package app.login;

import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsClient;

import app.browser.CustomTabsPackages;

public final class CustomTabsConnector implements ServiceConnectionListener {
    public CustomTabsServiceConnection connectionCallback;
    public CustomTabsClient connection;

    @Override // app.login.ServiceConnectionListener
    public final void onDisconnected() {
        // The binding stays, and the system connects it again once the service is back.
        this.connection = null;
    }

    @Override // app.login.ServiceConnectionListener
    public final void onConnected(CustomTabsClient client) {
        this.connection = client;
        // A RemoteException from a dead service is ignored; the connection is still recorded.
        client.warmup(0L);
    }

    public final void bindToService(AppCompatActivity activity) {
        // Already connected, so binding again would only open a second connection.
        if (this.connection != null) {
            return;
        }
        // Bound already, and waiting for the connection: a second binding would never be undone.
        if (this.connectionCallback != null) {
            return;
        }
        String packageName = CustomTabsPackages.findPackage(activity);
        // No Custom Tabs provider is installed, so there is nothing to bind.
        if (packageName == null) {
            return;
        }
        CustomTabsServiceConnection customTabsServiceConnection = new CustomTabsServiceConnection();
        // Weak reference so the service connection does not keep this connector alive.
        customTabsServiceConnection.listenerRef = new WeakReference<>(this);
        this.connectionCallback = customTabsServiceConnection;
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // 33 is BIND_AUTO_CREATE (1) | BIND_WAIVE_PRIORITY (32).
        // The library's bind (the same intent and flags) also gives the connection the application
        // context that it needs once connected.
        CustomTabsClient.bindCustomTabsService(activity, packageName, customTabsServiceConnection);
    }
}
