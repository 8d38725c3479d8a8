/*
 * Counts sessions in the event database by their withdrawn flag.
 */
package jp.qualevel.procguide.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;

public class SessionDao {

    private final ConfitDatabaseOpenHelper helper;

    public SessionDao(final Context context) {
        helper = new ConfitDatabaseOpenHelper(context, ConfitDatabaseOpenHelper.DbType.EventDb);
    }

    /** How many sessions have the withdrawn flag equal to withdraw. */
    public int getWithdrawListCount(final boolean withdraw) {
        try (SQLiteDatabase db = helper.getReadableDatabase()) {
            // Selection arguments are strings, so the boolean becomes "1" or "0"; queryNumEntries
            // gives a long, narrowed to int, and the try closes the database after each count.
            return (int) DatabaseUtils.queryNumEntries(db, "session", "withdraw_flg = ?", new String[]{withdraw ? "1" : "0"});
        }
    }
}
