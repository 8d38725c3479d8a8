/*
 * Sends the user's exhibitor bookmark flags to the event server through ConfitSyncManager.send,
 * which throws a JSONException when no reply comes.
 */
package jp.qualevel.procguide.confit;

import android.content.Context;

import org.json.JSONException;

public class ConfitExhibitorManager {

    private final Context context;

    public ConfitExhibitorManager(final Context context) {
        this.context = context;
    }

    /** Sends the user's bookmark flag of every exhibitor. */
    public void sendExhibitorBookmark() throws JSONException {
        ConfitSyncManager.send(context, "exhibitor", "bookmark");
    }
}
