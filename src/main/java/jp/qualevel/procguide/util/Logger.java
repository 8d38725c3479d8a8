/*
 * Writes error messages to the Android log under the tag procguide.
 */
package jp.qualevel.procguide.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "procguide";

    private Logger() {
    }

    public static void error(final String message) {
        Log.e(TAG, message);
    }
}
