// Stand-in for the Google Mobile Ads SDK's internal Mw: only its type is used.
package com.google.android.gms.internal.ads;

public interface Mw {
}
