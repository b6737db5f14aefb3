/*
 * Declares one method, zzb, which takes no arguments and returns an Object.
 */
package com.google.android.gms.internal.ads;

public interface lI {
    Object zzb();
}
