package com.valmedor.russianalphabet.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class ThrottleUtil {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared static flag, so one pending delay blocks every caller; it is only ever cleared on the
     * main looper.
     */
    public static boolean pending = false;

    // Returns true while an earlier call is still within its delay; otherwise starts a new delay and returns false
    public static boolean tryAcquire(int delay) {
        if(pending) return true;
        pending = true;
        mainHandler.postDelayed(() -> pending = false, delay);
        return false;
    }
}
