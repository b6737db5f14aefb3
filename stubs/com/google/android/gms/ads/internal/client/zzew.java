// Stand-in for the Google Mobile Ads SDK's internal zzew: holds an ad listener e.
package com.google.android.gms.ads.internal.client;

public class zzew {
    public zzbh e;
}
