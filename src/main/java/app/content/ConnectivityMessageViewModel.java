package app.content;

import app.network.NetworkState;
import app.providers.ResourceProvider;
import app.resources.StringRes;

public final class ConnectivityMessageViewModel extends androidx.lifecycle.ViewModel {
    public final f9.e0_2 scope;
    public final i9.f_2<NetworkState> networkStatus;
    public final String offlineMessage;
    public final i9.a1_2 messageEvents;
    /**
     * The offline message starts out hidden.
     */
    public final androidx.lifecycle.r0_2<Boolean> messageVisible = new androidx.lifecycle.r0_2<>(Boolean.FALSE);
    public final androidx.lifecycle.h_2 isOffline;

    /**
     * scope and networkStatus are assigned before isOffline is built, because
     * ConnectivityLiveDataBlock receives this and may read them.
     */
    public ConnectivityMessageViewModel(i9.c_2 networkStatus, ResourceProvider resourceProvider, k9.f_2 scope) {
        v8.l_2.e(networkStatus, "networkStatus");
        v8.l_2.e(resourceProvider, "resourceProvider");
        this.scope = scope;
        this.networkStatus = networkStatus;
        this.isOffline = androidx.lifecycle.j_2.a(n8.i_2.d, 5000L, new ConnectivityLiveDataBlock(this, null));
        // The offline text is resolved once at construction and does not follow later resource
        // changes.
        this.offlineMessage = resourceProvider.getString(StringRes.showing_offline_content);
        this.messageEvents = i9.c1_2.b(0, 0, 7);
    }
}
