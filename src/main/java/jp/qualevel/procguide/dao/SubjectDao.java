/*
 * Counts rows of the event database: subjects by their withdrawn flag, and every stored subject
 * time.
 */
package jp.qualevel.procguide.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;

public class SubjectDao {

    private final ConfitDatabaseOpenHelper helper;

    public SubjectDao(final Context context) {
        helper = new ConfitDatabaseOpenHelper(context, ConfitDatabaseOpenHelper.DbType.EventDb);
    }

    /** How many subjects have the withdrawn flag equal to withdraw. */
    public int getWithdrawListCount(final boolean withdraw) {
        try (SQLiteDatabase db = helper.getReadableDatabase()) {
            // The boolean becomes "1" or "0" because selection arguments are strings; the long
            // count is cast to int.
            return (int) DatabaseUtils.queryNumEntries(db, "subject", "withdraw_flg = ?", new String[]{withdraw ? "1" : "0"});
        }
    }

    /** How many subject times are stored. */
    public int getSubjectTimeCount() {
        try (SQLiteDatabase db = helper.getReadableDatabase()) {
            // No selection, so every subject_time row counts, even one with null start and end
            // times.
            return (int) DatabaseUtils.queryNumEntries(db, "subject_time");
        }
    }
}
