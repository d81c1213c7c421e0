/*
 * Completion that LoginResponseStore runs after a response is applied; it resumes the waiting
 * coroutine with the AuthEvent's result and returns Unit.
 */
package app.login;

import app.api.AuthEvent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class ResponseBodyContinuation implements Function0 {
    public final AuthEvent response;
    public final Continuation<String> continuation;

    public ResponseBodyContinuation(Continuation<? super String> continuation, AuthEvent authEvent) {
        this.continuation = (Continuation<String>) continuation;
        this.response = authEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Whatever result holds, success value or failure, becomes the coroutine's outcome.
        this.continuation.resumeWith(this.response.result);
        return Unit.INSTANCE;
    }
}
