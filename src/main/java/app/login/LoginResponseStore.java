/*
 * For an event with a non-null key, handleResponse updates four stores in order: the logout token
 * under logout-token-<key>, the app-lock entry in AppLockRepository, user attributes under
 * user-attributes-<key> and the refresh URL under refresh-user-api-url-<key>, writing or removing
 * each depending on the event. Then, if actions contains clearSessionData, a coroutine given the
 * session cleaner receives onDone; otherwise onDone runs at once. The dependencies are static and
 * come from init, which must run before handleResponse. instance is the shared handler that
 * LoginCallback uses.
 */
package app.login;

import android.content.SharedPreferences;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.Arrays;

import app.api.AuthEvent;
import app.applock.AppLockRepository;
import app.json.JsonUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LoginResponseStore implements LoginResponseHandler {
    /**
     * Scope for the clearSessionData coroutine; handleResponse throws
     * UninitializedPropertyAccessException if this is still null when that action arrives.
     */
    public static CoroutineScope coroutineScope;
    /**
     * Each provider is invoked on every use rather than cached, so every call gets whatever the
     * function returns at that moment.
     */
    public static Function0<? extends AppLockRepository> getAppLockRepository;
    public static Function0<? extends SharedPreferences> getGlobalPreferences;
    public static Function0<? extends LoginSessionCleaner> getSessionCleaner;
    /**
     * Checked first in handleResponse; only init sets it, and only to true.
     */
    public static boolean initialized;
    /**
     * The shared handler that LoginCallback passes each parsed response to.
     */
    public final static LoginResponseStore instance = new LoginResponseStore();

    /**
     * Sets the dependencies; the app graph calls this once at start-up.
     */
    public static void init(CoroutineScope scope, Function0<? extends AppLockRepository> appLockRepository,
            Function0<? extends SharedPreferences> globalPreferences, Function0<? extends LoginSessionCleaner> sessionCleaner) {
        coroutineScope = scope;
        getAppLockRepository = appLockRepository;
        getGlobalPreferences = globalPreferences;
        getSessionCleaner = sessionCleaner;
        initialized = true;
    }

    @Override // app.login.LoginResponseHandler
    public final void handleResponse(AuthEvent loginApiResponse, Function0<Unit> onDone) {
        Intrinsics.checkNotNullParameter(loginApiResponse, "loginApiResponse");
        // This runs before any storage is touched, so a call made before init changes nothing;
        // sneakyThrow raises the plain checked Exception without a throws clause.
        if (!initialized) {
            throw sneakyThrow(new Exception("Call init() first to initialize this object with dependencies"));
        }
        // A null key skips all four storage blocks, but the actions check and onDone below still
        // run.
        AuthEvent.Type eventType = loginApiResponse.type;
        final String key = loginApiResponse.key;
        if (key != null) {
            // Ordinal 0 stores the logout token and ordinal 1 removes it; any other ordinal throws
            // NoWhenBranchMatchedException before anything is written.
            int iOrdinal = eventType.ordinal();
            if (iOrdinal == 0) {
                Function0 preferences = getGlobalPreferences;
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                String logoutToken = loginApiResponse.logoutToken;
                SharedPreferences.Editor editor = ((SharedPreferences) preferences.invoke()).edit();
                // For key "abc" the name is logout-token-abc; the later blocks use the same
                // pattern with their own prefixes.
                String prefKey = String.format("logout-token-%s", Arrays.copyOf(new Object[]{key}, 1));
                Intrinsics.checkNotNullExpressionValue(prefKey, "format(...)");
                editor.putString(prefKey, logoutToken);
                // Each block applies its own editor, so the four updates are queued separately
                // rather than as one batch.
                editor.apply();
            } else {
                if (iOrdinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                Function0 preferences2 = getGlobalPreferences;
                if (preferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor editor2 = ((SharedPreferences) preferences2.invoke()).edit();
                String prefKey2 = String.format("logout-token-%s", Arrays.copyOf(new Object[]{key}, 1));
                Intrinsics.checkNotNullExpressionValue(prefKey2, "format(...)");
                editor2.remove(prefKey2);
                editor2.apply();
            }
        }
        if (key != null) {
            Long lockTimeout = loginApiResponse.appLockTimeout;
            // Only a positive timeout keeps an app lock: with 300 an Entry holding the policy and
            // mode is put, while null, 0 or a negative value removes the key's entry.
            if (lockTimeout == null || lockTimeout.longValue() <= 0) {
                lockTimeout = null;
            }
            Function0 appLockProvider = getAppLockRepository;
            if (appLockProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("getAppLockRepository");
                throw null;
            }
            AppLockRepository appLockRepository = (AppLockRepository) appLockProvider.invoke();
            if (lockTimeout != null) {
                appLockRepository.put(new AppLockRepository.Entry(key, lockTimeout, loginApiResponse.appLockPolicy, loginApiResponse.appLockMode));
            } else {
                appLockRepository.remove(key);
            }
        }
        if (key != null) {
            // Only a LOGIN event stores user attributes, as the JSON text of userAttributes; every
            // other type removes them.
            if (eventType == AuthEvent.Type.LOGIN) {
                Function0 preferences3 = getGlobalPreferences;
                if (preferences3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor editor3 = ((SharedPreferences) preferences3.invoke()).edit();
                String prefKey3 = String.format("user-attributes-%s", Arrays.copyOf(new Object[]{key}, 1));
                Intrinsics.checkNotNullExpressionValue(prefKey3, "format(...)");
                String string = JsonUtils.toJson(loginApiResponse.userAttributes).toString();
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                editor3.putString(prefKey3, string);
                editor3.apply();
            } else {
                Function0 preferences4 = getGlobalPreferences;
                if (preferences4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor editor4 = ((SharedPreferences) preferences4.invoke()).edit();
                String prefKey4 = String.format("user-attributes-%s", Arrays.copyOf(new Object[]{key}, 1));
                Intrinsics.checkNotNullExpressionValue(prefKey4, "format(...)");
                editor4.remove(prefKey4);
                editor4.apply();
            }
        }
        if (key != null) {
            String refreshUrl = loginApiResponse.refreshUserApiUrl;
            // The refresh URL is kept only for a LOGIN event that carries one; a LOGIN without a
            // URL, or any other type, removes the stored value.
            if (eventType != AuthEvent.Type.LOGIN || refreshUrl == null) {
                Function0 preferences5 = getGlobalPreferences;
                if (preferences5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor editor5 = ((SharedPreferences) preferences5.invoke()).edit();
                String prefKey5 = String.format("refresh-user-api-url-%s", Arrays.copyOf(new Object[]{key}, 1));
                Intrinsics.checkNotNullExpressionValue(prefKey5, "format(...)");
                editor5.remove(prefKey5);
                editor5.apply();
            } else {
                Function0 preferences6 = getGlobalPreferences;
                if (preferences6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor editor6 = ((SharedPreferences) preferences6.invoke()).edit();
                String prefKey6 = String.format("refresh-user-api-url-%s", Arrays.copyOf(new Object[]{key}, 1));
                Intrinsics.checkNotNullExpressionValue(prefKey6, "format(...)");
                editor6.putString(prefKey6, refreshUrl);
                editor6.apply();
            }
        }
        // With clearSessionData, onDone goes to the coroutine and the return keeps it from also
        // running here.
        if (loginApiResponse.actions.contains("clearSessionData")) {
            CoroutineScope scope = coroutineScope;
            if (scope != null) {
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearSessionDataCoroutine(getSessionCleaner.invoke(), loginApiResponse, onDone, null));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
                throw null;
            }
        }
        // Without that action, onDone runs synchronously on the caller's thread, after the edits
        // have been queued by apply.
        onDone.invoke();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable passes, and the declared RuntimeException
        // return lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
