// Stand-in for the Google Mobile Ads SDK's internal K1: a typed box, the base of I1 and J1.
package com.google.android.gms.internal.ads;

public abstract class K1 {
    public final int b;

    public K1(int type) {
        this.b = type;
    }

    /**
     * The type as its four characters, highest byte first, e.g. 0x6D6F6F76 gives "moov".
     */
    public static String c(int type) {
        return new String(new char[] {(char) ((type >>> 24) & 0xFF), (char) ((type >>> 16) & 0xFF),
                (char) ((type >>> 8) & 0xFF), (char) (type & 0xFF)});
    }
}
