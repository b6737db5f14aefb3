/*
 * Holds a tree node that has a size, a list of child nodes of its own kind (e) and a list of leaf
 * entries (d), and finds by linear scan the first child or leaf whose inherited b field equals a
 * given type.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Arrays;

public final class I1 extends K1 {
    public final ArrayList e = new ArrayList();
    public final long c;
    public final ArrayList d = new ArrayList();

    public I1(int type, long size) {
        super(type);
        this.c = size;
    }

    /**
     * Scans the children in insertion order and returns the first match, so a later duplicate is
     * never reached; returns null when the list is empty or nothing matches.
     */
    public final I1 d(int type) {
        ArrayList arrayList = this.e;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            I1 container = (I1) arrayList.get(i);
            if (container.b == type) {
                return container;
            }
        }
        return null;
    }

    /**
     * Same scan as d, but over the leaf list.
     */
    public final J1 e(int type) {
        ArrayList arrayList = this.d;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            J1 j1 = (J1) arrayList.get(i);
            if (j1.b == type) {
                return j1;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = this.d;
        return K1.c(this.b) + " leaves: " + Arrays.toString(arrayList.toArray()) + " containers: " + Arrays.toString(this.e.toArray());
    }
}
