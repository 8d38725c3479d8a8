/*
 * Wraps the private SharedPreferences file named "global" with string reads and writes; the tests
 * keep the account id and the subject-time update flag there.
 */
package jp.qualevel.procguide.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own key-value settings, kept in one SharedPreferences file. */
public final class GlobalPreferences {

    private final SharedPreferences preferences;

    private GlobalPreferences(final Context context) {
        preferences = context.getSharedPreferences("global", Context.MODE_PRIVATE);
    }

    public static GlobalPreferences getInstance(final Context context) {
        // Each call builds a new wrapper, but all wrappers use the one file.
        return new GlobalPreferences(context.getApplicationContext());
    }

    public String getAttribute(final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setAttribute(final String key, final String value) {
        // apply writes to disk in the background, yet later reads see the value at once.
        preferences.edit().putString(key, value).apply();
    }
}
