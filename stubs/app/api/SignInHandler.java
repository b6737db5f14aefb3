// Stand-in for Play services' sign-in handler: holds the listener that is told of a failed connection.
package app.api;

import app.connection.ConnectionStatus;

public class SignInHandler {
    public Listener listener;

    public interface Listener {
        void onFailed(ConnectionStatus status);
    }
}
