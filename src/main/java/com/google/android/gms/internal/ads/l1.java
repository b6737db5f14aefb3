/*
 * Holds an "MLLT"-tagged record of three ints and two int arrays, compared and hashed by content
 * and written to and read from a Parcel in a fixed field order.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class l1 extends j1 {
    public static final Parcelable.Creator<l1> CREATOR = new o_2(13);
    public final int g;
    public final int[] i;
    public final int h;
    public final int[] j;
    public final int f;

    public l1(int f, int g, int h, int[] i, int[] j) {
        super("MLLT");
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact runtime class, and compares the arrays element by element rather than
        // by reference.
        if (obj != null && l1.class == obj.getClass()) {
            l1 other = (l1) obj;
            if (this.f == other.f && this.g == other.g && this.h == other.h && Arrays.equals(this.i, other.i) && Arrays.equals(this.j, other.j)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds f, g, h and the two array content hashes with multiplier 31, starting from 527;
        // for example f=g=h=0 with null arrays gives 527*31*31 = 506447, then *31 = 15699857.
        return Arrays.hashCode(this.j) + ((Arrays.hashCode(this.i) + ((((((this.f + 527) * 31) + this.g) * 31) + this.h) * 31)) * 31);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order f, g, h, i, j must match the read order in the Parcel constructor, or
        // values land in the wrong fields.
        parcel.writeInt(this.f);
        parcel.writeInt(this.g);
        parcel.writeInt(this.h);
        parcel.writeIntArray(this.i);
        parcel.writeIntArray(this.j);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; createIntArray yields null where a
     * null array was written.
     */
    public l1(Parcel parcel) {
        super("MLLT");
        this.f = parcel.readInt();
        this.g = parcel.readInt();
        this.h = parcel.readInt();
        this.i = parcel.createIntArray();
        this.j = parcel.createIntArray();
    }
}
