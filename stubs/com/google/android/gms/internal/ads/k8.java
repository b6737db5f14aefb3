// Stand-in for the Google Mobile Ads SDK's internal flag k8: holds a value that can be set.
package com.google.android.gms.internal.ads;

public class k8 {
    public Object value;

    public k8(Object value) {
        this.value = value;
    }
}
