/*
 * Holds the shared state of an external login: the loginInProgress flag, which
 * ExternalLoginKgoUrlContentRequestHandler sets under this object's lock before launching a login
 * in coroutineScope. The constructor subscribes to two flows in that scope: non-null login api
 * responses and non-null activity results. Each emission from either flow clears loginInProgress,
 * through ExternalLoginStateReset and ExternalLoginActivityResultReset respectively.
 */
package app.login2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.activity.ActivityLifecycleMonitor;
import app.activity.ActivityResult;
import app.url.KgoUrl;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalLoginContentPresenter {
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final CoroutineScope coroutineScope;
    /**
     * True from the moment a login is launched until a login api response or an activity result
     * arrives; while it is true, further external login requests are deferred.
     */
    public boolean loginInProgress;
    public final Function0<KgoUrl> loginReferrerUrl;
    /**
     * A suspend () -> Unit (a Function1 over its continuation) that fetches the outcome of an
     * external login once the user is back.
     */
    public final Function1<Continuation<? super Unit>, Object> onLoginResult;
    /**
     * The activity results of the external login's browser activity.
     */
    public final Flow<ActivityResult> activityResults;

    public ExternalLoginContentPresenter(
            CoroutineScope coroutineScope,
            ActivityLifecycleMonitor activityLifecycleMonitor,
            Function0 currentConfigProvider2,
            Flow<?> authResponseFlow,
            Flow<? extends ActivityResult> activityEvents,
            Function1 externalLoginLoader) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(authResponseFlow, "loginApiResponse");
        Intrinsics.checkNotNullParameter(activityEvents, "activityResult");

        this.coroutineScope = coroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginReferrerUrl = currentConfigProvider2;
        this.onLoginResult = externalLoginLoader;
        // Null activity events are dropped before wrapping, so subscribers of this field see only
        // real results.
        this.activityResults = new ActivityResultFlow((Flow<ActivityResult>) FlowKt.filterNotNull(activityEvents));
        // Any login api response or activity result ends the running external login
        FlowKt.launchIn(FlowKt.onEach(FlowKt.filterNotNull(authResponseFlow), new ExternalLoginStateReset(this, null)), coroutineScope);
        // launchIn starts collection in coroutineScope without blocking the constructor, and
        // cancelling that scope ends both subscriptions.
        FlowKt.launchIn(FlowKt.onEach(this.activityResults, new ExternalLoginActivityResultReset(this, null)), coroutineScope);
    }
}
