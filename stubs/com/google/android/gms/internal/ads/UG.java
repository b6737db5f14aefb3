// Stand-in for the Google Mobile Ads SDK's internal UG: holds a set of listeners and keeps each event handed to P0.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class UG {
    public final Set<?> listeners;
    public final List<Object> events = new ArrayList<>();

    public UG(Set<?> listeners) {
        this.listeners = listeners;
    }

    public void P0(Object event) {
        events.add(event);
    }
}
