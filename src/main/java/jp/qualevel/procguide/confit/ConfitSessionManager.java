package jp.qualevel.procguide.confit;

import android.content.Context;

import org.json.JSONException;

public class ConfitSessionManager {

    private final Context context;

    public ConfitSessionManager(final Context context) {
        this.context = context;
    }

    /** Sends the user's schedule flag of every session. */
    public void sendSessionSchedule() throws JSONException {
        ConfitSyncManager.send(context, "session", "schedule");
    }

    /** Sends the user's bookmark flag of every session. */
    public void sendSessionBookmark() throws JSONException {
        ConfitSyncManager.send(context, "session", "bookmark");
    }
}
