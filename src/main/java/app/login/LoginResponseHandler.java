package app.login;

import app.api.AuthEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface LoginResponseHandler {
    /**
     * onDone runs after the response is applied, possibly later from a coroutine.
     */
    void handleResponse(AuthEvent authEvent, Function0<Unit> onDone);

    /** The login API's answer applied with nothing to run afterwards (the graph's login token handler). */
    default void onLoginApiResponse(AuthEvent authEvent) {
        handleResponse(authEvent, () -> Unit.INSTANCE);
    }
}
