package app.login;

/**
 * Receives connect and disconnect events for the Custom Tabs service.
 */
public interface ServiceConnectionListener {
    void onConnected(u.b_2$a connection);

    void onDisconnected();
}
