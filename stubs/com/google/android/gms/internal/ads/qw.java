// Stand-in for the Google Mobile Ads SDK's internal qw: zzl() answers l; f and zzh hold what they get.
package com.google.android.gms.internal.ads;

public class qw {
    public boolean l;
    public Throwable f;
    public boolean h;

    public boolean zzl() {
        return l;
    }

    public void f(Throwable error) {
        f = error;
    }

    public void zzh(boolean value) {
        h = value;
    }
}
