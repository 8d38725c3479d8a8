package jp.qualevel.procguide.confit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.util.AppSetting;
import jp.qualevel.procguide.util.CrashReport;
import jp.qualevel.procguide.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user database and the event server in step. The server keeps, per event and account,
 * lists of codes (session_schedule, subject_schedule, session_bookmark, subject_bookmark,
 * exhibitor_bookmark) at /events/EVENT/accounts/ACCOUNT/LIST: a POST of {"code": flag, ...} adds
 * the codes flagged 1 and removes those flagged 0, and a GET answers the list as a JSON array.
 */
public class ConfitSyncManager {

    private final Context context;

    public ConfitSyncManager(final Context context) {
        this.context = context;
    }

    /** Records that every session and subject row was sent: kind 1 is the bookmarks, kind 2 the schedules. */
    public void updateStatusDb(final int kind, final int status) {
        final String column = kind == 1 ? "bookmark_sync" : "schedule_sync";
        try (SQLiteDatabase db = userDb(context)) {
            db.execSQL("UPDATE session_status SET " + column + " = ?", new Object[]{status});
            db.execSQL("UPDATE subject_status SET " + column + " = ?", new Object[]{status});
        }
    }

    /** Records that every exhibitor bookmark was sent. */
    public void updateExhibitorStatusDb(final int status) {
        try (SQLiteDatabase db = userDb(context)) {
            db.execSQL("UPDATE exhibitor_status SET bookmark_sync = ?", new Object[]{status});
        }
    }

    /** Stores the sessions and subjects that the server holds as scheduled, those scheduled on the web among them. */
    public void syncCalendar() throws JSONException {
        for (final String kind : new String[]{"session", "subject"}) {
            final byte[] response = fetch(listPath(context, kind + "_schedule"), null);
            if (response == null) {
                throw new JSONException("No reply to " + kind + "_schedule");
            }
            final JSONArray codes = new JSONArray(new String(response, StandardCharsets.UTF_8));
            try (SQLiteDatabase db = userDb(context)) {
                for (int i = 0; i < codes.length(); i++) {
                    final ContentValues values = new ContentValues();
                    values.put("code", codes.getString(i));
                    values.put("schedule_flg", 1);
                    if (db.update(kind + "_status", values, "code = ?", new String[]{codes.getString(i)}) == 0) {
                        db.insert(kind + "_status", null, values);
                    }
                }
            }
        }
    }

    /** Sends the flag (schedule or bookmark) of every row of KIND_status to the server's list KIND_FLAG. */
    static void send(final Context context, final String kind, final String flag) throws JSONException {
        final JSONObject body = new JSONObject();
        try (SQLiteDatabase db = userDb(context); Cursor cursor = db.rawQuery("SELECT code, " + flag + "_flg FROM " + kind + "_status", null)) {
            while (cursor.moveToNext()) {
                body.put(cursor.getString(0), cursor.getInt(1));
            }
        }
        if (fetch(listPath(context, kind + "_" + flag), body.toString()) == null) {
            throw new JSONException("No reply to " + kind + "_" + flag);
        }
    }

    private static String listPath(final Context context, final String list) {
        return "/events/" + AppSetting.confitEventCode() + "/accounts/" + new ConfitAccountManager(context).getAccountId() + "/" + list;
    }

    private static SQLiteDatabase userDb(final Context context) {
        return new ConfitDatabaseOpenHelper(context, ConfitDatabaseOpenHelper.DbType.UserDb).getWritableDatabase();
    }

    /**
     * GETs (body null) or POSTs a JSON body to a path of the event server and answers what it sends
     * back, or null, after logging, when the server can't be reached or answers an error. The sync
     * steps then throw a JSONException, as for a malformed reply, so that the sync stops there.
     */
    static byte[] fetch(final String path, final String body) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(AppSetting.confitServerUrl() + path).openConnection();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                final byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toByteArray();
        } catch (final IOException e) {
            CrashReport.notify(e);
            Logger.error("ERROR: " + path + ": " + e);
            return null;
        }
    }
}
