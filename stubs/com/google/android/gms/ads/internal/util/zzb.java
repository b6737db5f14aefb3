// Stand-in for the Google Mobile Ads SDK's internal util.zzb: a job with a single zza() step.
package com.google.android.gms.ads.internal.util;

public interface zzb {
    void zza();
}
