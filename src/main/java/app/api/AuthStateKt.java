package app.api;

public final class AuthStateKt {
    /**
     * Both login checks require type LOGIN and split on successful. A LOGOUT event is neither a
     * login success nor a login failure.
     */
    public static final boolean isLogout(AuthEvent authEvent) {
        v8.l_2.e(authEvent, "<this>");
        return authEvent.type == AuthEvent.Type.LOGOUT;
    }

    public static final boolean isLoginSuccess(AuthEvent authEvent) {
        v8.l_2.e(authEvent, "<this>");
        return authEvent.type == AuthEvent.Type.LOGIN && authEvent.successful;
    }

    public static final boolean isLoginFailure(AuthEvent authEvent) {
        v8.l_2.e(authEvent, "<this>");
        return authEvent.type == AuthEvent.Type.LOGIN && !authEvent.successful;
    }
}
