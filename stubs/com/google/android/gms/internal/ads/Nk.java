// Stand-in for the Google Mobile Ads SDK's internal Nk: an event holding an int.
package com.google.android.gms.internal.ads;

public class Nk {
    public final int value;

    public Nk(int value) {
        this.value = value;
    }
}
