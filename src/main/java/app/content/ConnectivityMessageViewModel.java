package app.content;

import app.network.NetworkState;
import app.resources.ResourceProvider;
import app.resources.StringRes;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class ConnectivityMessageViewModel extends androidx.lifecycle.ViewModel {
    public final CoroutineScope scope;
    public final Flow<NetworkState> networkStatus;
    public final String offlineMessage;
    public final MutableSharedFlow messageEvents;
    /** The message events, as the content pipelines take them: each one refreshes the shown content. */
    public final MutableSharedFlow messageState;
    /**
     * The offline message starts out hidden.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> messageVisible = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
    public final androidx.lifecycle.LiveData isOffline;
    /** isOffline, once per change: true when the network is gone. */
    public final androidx.lifecycle.LiveData<Boolean> offlineState;

    /**
     * scope and networkStatus are assigned before isOffline is built, because
     * ConnectivityLiveDataBlock receives this and may read them.
     */
    public ConnectivityMessageViewModel(Flow networkStatus, ResourceProvider resourceProvider, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.scope = scope;
        this.networkStatus = networkStatus;
        this.isOffline = androidx.lifecycle.CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new ConnectivityLiveDataBlock(this, null));
        // The offline text is resolved once at construction and does not follow later resource
        // changes.
        this.offlineMessage = resourceProvider.getString(StringRes.showing_offline_content);
        this.offlineState = androidx.lifecycle.Transformations.distinctUntilChanged(this.isOffline);
        // One pending event is kept, so accept() never has to wait for a collector.
        this.messageEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
        this.messageState = this.messageEvents;
    }

    /**
     * ShowOfflineContent sends a message event: the bound message shows while offline, and the
     * content pipelines refresh.
     */
    public final void accept(ConnectivityMessageCommand command) {
        if (command instanceof ConnectivityMessageCommand.ShowOfflineContent) {
            this.messageEvents.tryEmit(kotlin.Unit.INSTANCE);
        }
    }

    /** Suspends until the network state is anything but Offline (ConnectivityAwaitPredicate). */
    public final Object awaitFirstConnection(kotlin.coroutines.Continuation<? super NetworkState> continuation) {
        return kotlinx.coroutines.flow.FlowKt.first(this.networkStatus, new ConnectivityAwaitPredicate(2, null), continuation);
    }
}
