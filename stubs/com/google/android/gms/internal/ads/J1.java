// Stand-in for the Google Mobile Ads SDK's internal J1: a leaf box of a type.
package com.google.android.gms.internal.ads;

public class J1 extends K1 {
    public J1(int type) {
        super(type);
    }
}
