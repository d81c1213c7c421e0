package app.login;

import android.content.Context;

import app.login2.LoginContinuation;
import app.activity.MultiProvider;
import app.launcher.LaunchTarget;
import app.launcher.LoginLauncher;
import app.support.ContextExtensions;
import app.util.LazyExtensionsKt;

import f9.e0_2;

/**
 * Starts web login for an activity: through the login launcher when it can handle the target, else
 * through the given callbacks.
 */
public final class LoginWebHelper {
    public final i.f_2 activity;
    public final e0_2 coroutineScope;
    public final u8.l_2<String, j8.m_2> doLoginRequest;
    public final u8.l_2<String, j8.m_2> fallback;
    public final String url;
    /**
     * The launcher is created on first use, not when the helper is built.
     */
    public final j8.j_2 helper = LazyExtensionsKt.lazy(new MultiProvider(this, 15));
    public androidx.appcompat.app.d_2 loginDialog;
    public final Context appContext;

    /**
     * fallback may be null; the other arguments are checked as non-null.
     */
    public LoginWebHelper(i.f_2 activity, e0_2 coroutineScope, String url, u8.l_2<? super String, j8.m_2> doLoginRequest,
            u8.l_2<? super String, j8.m_2> fallback) {
        v8.l_2.e(activity, "activity");
        v8.l_2.e(coroutineScope, "coroutineScope");
        v8.l_2.e(url, "url");
        v8.l_2.e(doLoginRequest, "doLoginRequest");
        this.activity = activity;
        this.coroutineScope = coroutineScope;
        this.url = url;
        this.doLoginRequest = (u8.l_2<String, j8.m_2>) doLoginRequest;
        this.fallback = (u8.l_2<String, j8.m_2>) fallback;
        // Keeps the application context, not the activity, for launch-target lookups.
        Context applicationContext = this.activity.getApplicationContext();
        v8.l_2.d(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    /**
     * Returns true only when the launcher accepts the target and has been started; on false
     * nothing is launched, so the caller must handle the URL itself.
     */
    public final boolean tryLaunch(i.f_2 hostActivity, String str) {
        LaunchTarget launchTarget = ContextExtensions.launchTarget(this.appContext);
        j8.j_2 lazyLauncher = this.helper;
        if (((LoginLauncher) lazyLauncher.getValue()).canLaunch(launchTarget)) {
            ((LoginLauncher) lazyLauncher.getValue()).launch(launchTarget, hostActivity, new LoginContinuation(this, hostActivity, str));
            return true;
        }
        return false;
    }
}
