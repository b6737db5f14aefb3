// Stand-in for the Google Mobile Ads SDK's LoadAdError: the error type of a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
