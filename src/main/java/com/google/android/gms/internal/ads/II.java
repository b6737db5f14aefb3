/*
 * Passes an int, a message and a cause unchanged to the eG constructor.
 */
package com.google.android.gms.internal.ads;

public final class II extends eG {
    public II(int i, String str, Throwable th) {
        super(i, str, th);
    }
}
