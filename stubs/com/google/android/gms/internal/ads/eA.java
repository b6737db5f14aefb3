// Stand-in for the Google Mobile Ads SDK's internal eA: holds the static int a.
package com.google.android.gms.internal.ads;

public final class eA {
    public static int a;
}
