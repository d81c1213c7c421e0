package app.login2;

import kotlinx.coroutines.CoroutineScope;

import app.activity.ActivityLifecycleMonitor;
import app.di.CurrentConfigProvider2;
import app.di.ExternalLoginLoader;
import app.kgo.KgoUrl;

import com.welbemex.beacon.http.Extensions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the single in-progress flag for external logins. The flag is set by
 * ExternalLoginKgoUrlContentRequestHandler and cleared by the two reset lambdas launched in this
 * constructor.
 */
public final class ExternalLoginContentPresenter {
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final CoroutineScope coroutineScope;
    /**
     * Set to true under this presenter's lock by the handler. It is cleared from coroutines in
     * coroutineScope.
     */
    public boolean loginInProgress;
    public final Function0<KgoUrl> loginReferrerUrl;
    public final Function1<Continuation<? super Unit>, Object> onLoginResult;

    public ExternalLoginContentPresenter(
            f9.g1_2 coroutineScope,
            ActivityLifecycleMonitor activityLifecycleMonitor,
            CurrentConfigProvider2 currentConfigProvider2,
            i9.x0_2 authResponseFlow,
            i9.a1_2 activityEvents,
            ExternalLoginLoader externalLoginLoader) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(authResponseFlow, "loginApiResponse");
        Intrinsics.checkNotNullParameter(activityEvents, "activityResult");

        this.coroutineScope = coroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        // The config provider serves as the referrer supplier and the loader as the login result
        // callback. Neither is null-checked above.
        this.loginReferrerUrl = currentConfigProvider2;
        this.onLoginResult = externalLoginLoader;
        // Any login api response or activity result ends the running external login
        Extensions.launchIn(new i9.m0_2(new i9.l0_2(authResponseFlow), new ExternalLoginStateReset(this, null)), coroutineScope);
        Extensions.launchIn(new i9.m0_2(new ActivityResultFlow(new i9.l0_2(activityEvents)), new ExternalLoginActivityResultReset(this, null)), coroutineScope);
    }
}
