// Stand-in for the Google Mobile Ads SDK's AdError: only its type is used.
package com.google.android.gms.ads;

public class AdError {
}
