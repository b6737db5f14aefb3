// Stand-in for Play services' API client: disconnect(reason) keeps the reason.
package app.client;

public class ApiClient {
    public String disconnectReason;

    public void disconnect(String reason) {
        disconnectReason = reason;
    }
}
