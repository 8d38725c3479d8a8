package jp.qualevel.procguide.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's two databases: the event's programme (sessions and subjects with their withdrawn flag,
 * subject times) and the user's own flags on sessions, subjects and exhibitors. A flag's sync column
 * records what was sent to the event server.
 */
public class ConfitDatabaseOpenHelper extends SQLiteOpenHelper {

    public enum DbType {
        EventDb("CREATE TABLE session (session_code TEXT PRIMARY KEY, withdraw_flg INTEGER NOT NULL DEFAULT 0)",
                "CREATE TABLE subject (subject_code TEXT PRIMARY KEY, withdraw_flg INTEGER NOT NULL DEFAULT 0)",
                "CREATE TABLE subject_time (subject_code TEXT NOT NULL, start_time TEXT, end_time TEXT)"),
        UserDb(status("session"), status("subject"), status("exhibitor"));

        private final String[] schema;

        DbType(final String... schema) {
            this.schema = schema;
        }

        private static String status(final String kind) {
            return "CREATE TABLE " + kind + "_status (code TEXT PRIMARY KEY, schedule_flg INTEGER NOT NULL DEFAULT 0,"
                    + " bookmark_flg INTEGER NOT NULL DEFAULT 0, schedule_sync INTEGER NOT NULL DEFAULT 0,"
                    + " bookmark_sync INTEGER NOT NULL DEFAULT 0)";
        }
    }

    private final DbType type;

    public ConfitDatabaseOpenHelper(final Context context, final DbType type) {
        super(context, type.name() + ".db", null, 1);
        this.type = type;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        for (final String sql : type.schema) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
