package jp.qualevel.procguide.util;

import android.util.Log;

/**
 * Stand-in for the crash-report service, which is not rebuilt here: it only logs what it is
 * handed.
 */
public final class CrashReport {

    private CrashReport() {
    }

    public static void notify(final Throwable throwable) {
        Log.e("CrashReport", "reported", throwable);
    }
}
