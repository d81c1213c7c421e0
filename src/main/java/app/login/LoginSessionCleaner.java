/*
 * Holds what clearing a session needs: the application context, a coroutine scope, an activity
 * provider and the preferences that hold the session's values. clearSessionData removes, for the
 * event's key, the entry named by PreferenceKeys.forKey and the same name with the
 * EncryptServiceV23 prefix, in one apply.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import app.api.AuthEvent;
import app.prefs.PreferenceKeys;
import kotlin.jvm.internal.Intrinsics;

public final class LoginSessionCleaner {
    public final CoroutineScope coroutineScope;
    public final Function1<Continuation<? super AppCompatActivity>, Object> block;
    public final SharedPreferences prefs;
    public final Context appContext;

    public static final void clearSessionData(LoginSessionCleaner loginSessionCleaner, final AuthEvent event) {
        final String str = event.key;
        SharedPreferences.Editor editor = loginSessionCleaner.prefs.edit();
        String prefKey = PreferenceKeys.forKey(str);
        // Both names come from one key: if forKey gives K, entries K and EncryptServiceV23K are
        // removed together.
        editor.remove(prefKey);
        editor.remove("EncryptServiceV23" + prefKey);
        editor.apply();
    }

    /**
     * activityProvider is a suspend () -> AppCompatActivity (a Function1 over its continuation).
     */
    public LoginSessionCleaner(Context context, CoroutineScope coroutineScope, SharedPreferences prefs, Function1 activityProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.prefs = prefs;
        this.block = activityProvider;
        // The application context is kept rather than the passed one, so the cleaner holds no
        // activity.
        this.appContext = context.getApplicationContext();
    }
}
