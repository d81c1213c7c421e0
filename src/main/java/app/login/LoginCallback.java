package app.login;

import java.io.IOException;

import app.api.AuthEvent;

import com.welbemex.beacon.http.ResponseUtils;

import wb.b0_2;
import wb.d0_2;

public final class LoginCallback implements wb.e_2 {
    public final n8.e_2<String> continuation;
    public final ExplicitLogoutCommand command;

    public LoginCallback(n8.j_2 continuation, ExplicitLogoutCommand command) {
        this.continuation = continuation;
        this.command = command;
    }

    @Override // wb.e_2
    public final void a(ac.k_2 call, b0_2 response) throws IOException {
        String body;
        try {
            // The body is read only for successful responses; a failed response counts as having
            // no body.
            if (response.s) {
                d0_2 responseBody = response.j;
                if (responseBody != null) {
                    body = responseBody.w();
                } else {
                    body = null;
                }
            } else {
                body = null;
            }
        } catch (Throwable th) {
            // On a read error the response is still closed, with the error attached, before it is
            // rethrown.
            try {
                throw th;
            } finally {
                ResponseUtils.closeFinally(response, th);
            }
        }
        ResponseUtils.closeFinally(response, null);

        n8.e_2<String> continuation = this.continuation;
        // A missing body fails the continuation rather than resuming it with null.
        if (body != null) {
            AuthEvent authEvent = AuthEvent.Companion.fromJson(body);
            // The continuation resumes only after the store has applied the event.
            LoginResponseStore.instance.handleResponse(authEvent, new ResponseBodyContinuation(continuation, authEvent));
        } else {
            continuation.resumeWith(j8.i_2.a(new Exception("No response body")));
        }
    }

    @Override // wb.e_2
    public final void c(ac.k_2 call, IOException iOException) {
        v8.l_2.e(call, "call");
        this.continuation.resumeWith(j8.i_2.a(iOException));
    }
}
