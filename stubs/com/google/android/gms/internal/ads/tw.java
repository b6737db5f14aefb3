// Stand-in for the Google Mobile Ads SDK's internal tw: keeps each qw handed to a(...) and counts calls to i().
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class tw {
    public final List<qw> a = new ArrayList<>();
    public int i;

    public void a(qw item) {
        a.add(item);
    }

    public void i() {
        i++;
    }
}
