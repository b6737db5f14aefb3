// Stand-in for the Google Mobile Ads SDK's internal client S6: disconnect() only marks it disconnected.
package com.google.android.gms.internal.ads;

public class S6 {
    public boolean disconnected;

    public void disconnect() {
        disconnected = true;
    }
}
