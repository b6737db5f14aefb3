// Stand-in for Play services' client connection: holds its API client and counts refresh() calls.
package app.api;

import app.client.ApiClient;

public class ClientConnection {
    public ApiClient client;
    public int refreshCount;

    public void refresh() {
        refreshCount++;
    }
}
