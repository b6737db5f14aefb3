// Stand-in for the Google Mobile Ads SDK's internal response cr: holds a status and an error.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

public class cr {
    public final int status;
    public final zze error;

    public cr(int status, zze error) {
        this.status = status;
        this.error = error;
    }
}
