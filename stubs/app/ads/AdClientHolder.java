// Stand-in for the Google Mobile Ads SDK's ad client holder: holds the client whose listener e is told of failed loads.
package app.ads;

import com.google.android.gms.ads.internal.client.zzew;

public class AdClientHolder {
    public zzew client;
}
