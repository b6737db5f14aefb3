// Stand-in for the Google Mobile Ads SDK's internal logger zzm: zzk logs a warning with its cause.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzm {
    public static void zzk(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
