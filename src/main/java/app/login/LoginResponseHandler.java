package app.login;

import app.api.AuthEvent;

public interface LoginResponseHandler {
    /**
     * onDone runs after the response is applied, possibly later from a coroutine.
     */
    void handleResponse(AuthEvent authEvent, u8.a_2<j8.m_2> onDone);
}
