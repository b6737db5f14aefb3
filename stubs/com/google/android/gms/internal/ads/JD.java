// Stand-in for the Google Mobile Ads SDK's internal JD: holds the shared object b that CallbackQueue(5) takes.
package com.google.android.gms.internal.ads;

public final class JD {
    public static Object b;
}
