// Stand-in for the Google Mobile Ads SDK's internal br: holds the source name a that error messages cite.
package com.google.android.gms.internal.ads;

public class br {
    public String a;
}
