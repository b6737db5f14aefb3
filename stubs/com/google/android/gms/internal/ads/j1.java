// Stand-in for the Google Mobile Ads SDK's internal j1: a Parcelable frame with an id, the base of l1.
package com.google.android.gms.internal.ads;

import android.os.Parcelable;

public abstract class j1 implements Parcelable {
    public final String id;

    public j1(String id) {
        this.id = id;
    }
}
