// Stand-in for the Google Mobile Ads SDK's internal zzu: zzp() is a plain accessor of one shared instance.
package com.google.android.gms.ads.internal;

public final class zzu {
    private static final zzu instance = new zzu();

    public static zzu zzp() {
        return instance;
    }
}
