// Stand-in for Play services' sign-in connection callback: holds the connection it belongs to.
package app.signin;

public class ConnectionCallback {
    public Object connection;
}
