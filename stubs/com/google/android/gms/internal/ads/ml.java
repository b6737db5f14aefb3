// Stand-in for the Google Mobile Ads SDK's internal ml: a listener with a single zza() event.
package com.google.android.gms.internal.ads;

public interface ml {
    void zza();
}
