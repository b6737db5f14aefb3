// Stand-in for the Google Mobile Ads SDK's internal callback aB: a success a(result) or a failure F(error).
package com.google.android.gms.internal.ads;

public interface aB {
    void F(Throwable error);

    void a(Object result);
}
