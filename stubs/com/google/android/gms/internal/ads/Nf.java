// Stand-in for the Google Mobile Ads SDK's internal Nf: keeps, in order, every value handed to b and to c.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class Nf {
    public final List<Object> b = new ArrayList<>();
    public final List<Object> c = new ArrayList<>();

    public void b(Object value) {
        b.add(value);
    }

    public void c(Object value) {
        c.add(value);
    }
}
