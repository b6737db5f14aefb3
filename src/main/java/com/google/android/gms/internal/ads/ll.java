/*
 * Subclass of UG built from a set; zza passes a new Nk(12) to P0.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class ll extends UG implements ml {
    @Override
    public final void zza() {
        P0(new Nk(12));
    }

    public ll(Set set) {
        super(set);
    }
}
