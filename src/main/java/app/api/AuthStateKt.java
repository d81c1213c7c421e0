/*
 * Three predicates classify an AuthEvent by its type and successful flag, and each rejects a null
 * event before reading it.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class AuthStateKt {
    public static final boolean isLogout(AuthEvent authEvent) {
        Intrinsics.checkNotNullParameter(authEvent, "<this>");
        return authEvent.type == AuthEvent.Type.LOGOUT;
    }

    public static final boolean isLoginSuccess(AuthEvent authEvent) {
        Intrinsics.checkNotNullParameter(authEvent, "<this>");
        return authEvent.type == AuthEvent.Type.LOGIN && authEvent.successful;
    }

    public static final boolean isLoginFailure(AuthEvent authEvent) {
        Intrinsics.checkNotNullParameter(authEvent, "<this>");
        // A LOGIN event counts as a failure only when successful is false. LOGOUT events are
        // neither a success nor a failure.
        return authEvent.type == AuthEvent.Type.LOGIN && !authEvent.successful;
    }
}
