// Stand-in for the Google Mobile Ads SDK's overlay view zzs: a View with a companion View e.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.view.View;

public class zzs extends View {
    public View e;

    public zzs(Context context) {
        super(context);
    }
}
