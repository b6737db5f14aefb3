// Stand-in for the Google Mobile Ads SDK's internal vv: holds the list p.
package com.google.android.gms.internal.ads;

import java.util.List;

public class vv {
    public List<Object> p;
}
