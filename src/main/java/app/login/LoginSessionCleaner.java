package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import f9.e0_2;
import f9.g1_2;

import app.api.AuthEvent;
import app.di.AppModule;
import app.prefs.PreferenceKeys;

public final class LoginSessionCleaner {
    public final e0_2 coroutineScope;
    public final u8.l_2<n8.e_2<? super i.f_2>, Object> block;
    public final SharedPreferences prefs;
    public final Context appContext;

    /**
     * Removes the key's stored entry and its "EncryptServiceV23"-prefixed copy in a single edit.
     */
    public static final void clearSessionData(LoginSessionCleaner loginSessionCleaner, final AuthEvent event) {
        final String str = event.key;
        SharedPreferences.Editor editor = loginSessionCleaner.prefs.edit();
        String prefKey = PreferenceKeys.forKey(str);
        editor.remove(prefKey);
        editor.remove("EncryptServiceV23" + prefKey);
        editor.apply();
    }

    public LoginSessionCleaner(Context context, g1_2 coroutineScope, SharedPreferences prefs, AppModule.CurrentActivityProvider activityProvider) {
        v8.l_2.e(context, "context");
        v8.l_2.e(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.prefs = prefs;
        this.block = activityProvider;
        // Keeps the application context instead of the given context.
        this.appContext = context.getApplicationContext();
    }
}
