/*
 * Pairs a source's p list with a Mw callback and a flag starting false.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

public final class Il {
    public final Mw b;
    public final List a;
    public boolean c = false;

    public Il(vv source, Mw callback) {
        this.a = source.p;
        this.b = callback;
    }
}
