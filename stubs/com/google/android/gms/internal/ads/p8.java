// Stand-in for the Google Mobile Ads SDK's internal flag list p8: P4 is a Boolean flag, false unless set.
package com.google.android.gms.internal.ads;

public final class p8 {
    public static final k8 P4 = new k8(Boolean.FALSE);
}
