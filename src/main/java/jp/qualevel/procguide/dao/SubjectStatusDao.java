/*
 * Reads the code and schedule flag of every subject_status row, from whichever database the caller
 * names, into SubjectStatus objects.
 */
package jp.qualevel.procguide.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.db.model.SubjectStatus;

public class SubjectStatusDao {

    private final ConfitDatabaseOpenHelper helper;

    /**
     * subject_status is created only by the UserDb schema, so callers pass UserDb.
     */
    public SubjectStatusDao(final Context context, final ConfitDatabaseOpenHelper.DbType type) {
        helper = new ConfitDatabaseOpenHelper(context, type);
    }

    /** The user's status of every subject, scheduled or not. */
    public List<SubjectStatus> scheduleList() {
        final List<SubjectStatus> list = new ArrayList<SubjectStatus>();
        // Rows come in the database's own order, unsorted; an empty table gives an empty list.
        try (SQLiteDatabase db = helper.getReadableDatabase(); Cursor cursor = db.rawQuery("SELECT code, schedule_flg FROM subject_status", null)) {
            while (cursor.moveToNext()) {
                list.add(new SubjectStatus(cursor.getString(0), cursor.getInt(1)));
            }
        }
        return list;
    }
}
