/*
 * OkHttp callback that ends a suspended request. On a successful response it reads the body,
 * closes the response, parses the body into an AuthEvent and hands that to LoginResponseStore,
 * whose completion resumes the continuation with the event's result. A failed call, an
 * unsuccessful status or a missing body resumes the continuation with an exception instead.
 */
package app.login;

import java.io.IOException;

import app.api.AuthEvent;

import kotlin.io.CloseableKt;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoginCallback implements Callback {
    public final Continuation<String> continuation;
    public final ExplicitLogoutCommand command;

    public LoginCallback(SafeContinuation continuation, ExplicitLogoutCommand command) {
        this.continuation = continuation;
        this.command = command;
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        String body;
        try {
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                } else {
                    body = null;
                }
            } else {
                body = null;
            }
        } catch (Throwable th) {
            try {
                // The response is closed even when reading fails; an error from close is added to
                // th as suppressed, and th still propagates.
                throw th;
            } finally {
                CloseableKt.closeFinally(response, th);
            }
        }
        CloseableKt.closeFinally(response, null);

        Continuation<String> continuation = this.continuation;
        if (body != null) {
            AuthEvent authEvent = AuthEvent.Companion.fromJson(body);
            LoginResponseStore.instance.handleResponse(authEvent, new ResponseBodyContinuation(continuation, authEvent));
        } else {
            // Non-2xx statuses also end here, because body stays null for them.
            continuation.resumeWith(ResultKt.createFailure(new Exception("No response body")));
        }
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        this.continuation.resumeWith(ResultKt.createFailure(iOException));
    }
}
