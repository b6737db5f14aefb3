// Stand-in for the Google Mobile Ads SDK's flag registry zzba: a(flag) answers the flag's current value.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.k8;

public final class zzba {
    private static final zzba instance = new zzba();

    public static zzba zzc() {
        return instance;
    }

    public Object a(k8 flag) {
        return flag.value;
    }
}
