/*
 * Holds what starting a login from an activity needs: the activity and its application context, a
 * coroutine scope, the URL, a request callback, an optional fallback and a lazily built
 * BiometricAuthenticator. tryLaunch asks that authenticator whether it can launch for the
 * application context's target and, if so, starts it with a LoginContinuation that receives this
 * helper, the host activity and the string. TaskAction kind 0 reads the scope and fallback.
 */
package app.login;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.login2.LoginContinuation;
import app.activity.MultiProvider;
import app.launcher.LaunchTarget;
import app.biometric.BiometricAuthenticator;
import app.support.ContextExtensions;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LoginWebHelper {
    public final AppCompatActivity activity;
    public final CoroutineScope coroutineScope;
    public final Function1<String, Unit> doLoginRequest;
    public final Function1<String, Unit> fallback;
    public final String url;
    /**
     * Built on the first tryLaunch and reused by every later call.
     */
    public final Lazy<BiometricAuthenticator> helper = LazyKt.lazy(BiometricAuthenticator::new);
    public AlertDialog loginDialog;
    public final Context appContext;

    public LoginWebHelper(AppCompatActivity activity, CoroutineScope coroutineScope, String url, Function1<? super String, Unit> doLoginRequest,
            Function1<? super String, Unit> fallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(doLoginRequest, "doLoginRequest");
        this.activity = activity;
        this.coroutineScope = coroutineScope;
        this.url = url;
        this.doLoginRequest = (Function1<String, Unit>) doLoginRequest;
        // fallback may be null; it is the only constructor argument left unchecked.
        this.fallback = (Function1<String, Unit>) fallback;
        Context applicationContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    /**
     * Returns true once the launch has started; false means the authenticator cannot launch,
     * nothing was started and the caller must continue the login another way.
     */
    public final boolean tryLaunch(AppCompatActivity hostActivity, String str) {
        LaunchTarget launchTarget = ContextExtensions.launchTarget(this.appContext);
        Lazy<BiometricAuthenticator> lazyLauncher = this.helper;
        if (lazyLauncher.getValue().canLaunch(launchTarget)) {
            lazyLauncher.getValue().launch(launchTarget, hostActivity, new LoginContinuation(this, hostActivity, str));
            return true;
        }
        return false;
    }
}
