// Stand-in for the Google Mobile Ads SDK's ad listener binder zzbh: zze(code) reports a failed load.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface zzbh {
    void zze(int code) throws RemoteException;
}
