// Stand-in for the Google Mobile Ads SDK's internal eG: an exception with an error code, message and cause.
package com.google.android.gms.internal.ads;

public class eG extends Exception {
    private static final long serialVersionUID = 1L;

    public final int code;

    public eG(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
