// Stand-in for the Google Mobile Ads SDK's ad size parcel zzq: the flags and numbers GameState.fromRequest reads.
package com.google.android.gms.ads.internal.client;

public class zzq {
    public boolean zzd, zzi, zzh;
    public int zzf_2, zzc;
}
