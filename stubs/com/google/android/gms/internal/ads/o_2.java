// Stand-in for the Google Mobile Ads SDK's internal creator o_2: o_2(13) builds l1 from a Parcel.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class o_2 implements Parcelable.Creator<l1> {
    public final int kind;

    public o_2(int kind) {
        this.kind = kind;
    }

    @Override
    public l1 createFromParcel(Parcel parcel) {
        return new l1(parcel);
    }

    @Override
    public l1[] newArray(int size) {
        return new l1[size];
    }
}
