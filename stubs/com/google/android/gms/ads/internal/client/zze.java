// Stand-in for the Google Mobile Ads SDK's error parcel zze: holds an error code and message.
package com.google.android.gms.ads.internal.client;

public class zze {
    public final int code;
    public final String message;

    public zze(int code, String message, String domain, Object cause, Object extra) {
        this.code = code;
        this.message = message;
    }
}
