// Stand-in for a Play measurement feature flag: bundle arrays are off here.
package com.google.android.gms.internal.measurement;

public class zzoy {
    public static boolean zza() {
        return false;
    }
}
