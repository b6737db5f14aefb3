// Stand-in for the Google Mobile Ads SDK's internal util.client.zzb: holds the executor zzb, which runs each job inline.
package com.google.android.gms.ads.internal.util.client;

import java.util.concurrent.Executor;

public final class zzb {
    public static final Executor zzb = Runnable::run;
}
