package app.login;

/**
 * Starts the login that a login URL's parameters describe.
 */
public interface LoginParamsHandler {
    void handle(LoginParams loginParams);
}
