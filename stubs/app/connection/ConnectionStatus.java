// Stand-in for Play services' connection result: holds a status code.
package app.connection;

public class ConnectionStatus {
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
