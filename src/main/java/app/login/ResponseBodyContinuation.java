package app.login;

import app.api.AuthEvent;

/**
 * Resumes the waiting coroutine with the event's result once the login response store has finished
 * with it.
 */
public final class ResponseBodyContinuation implements u8.a_2 {
    public final AuthEvent response;
    public final n8.e_2<String> continuation;

    public ResponseBodyContinuation(n8.e_2<? super String> continuation, AuthEvent authEvent) {
        this.continuation = (n8.e_2<String>) continuation;
        this.response = authEvent;
    }

    @Override // u8.a_2
    public final Object b() {
        this.continuation.resumeWith(this.response.result);
        return j8.m_2.a;
    }
}
