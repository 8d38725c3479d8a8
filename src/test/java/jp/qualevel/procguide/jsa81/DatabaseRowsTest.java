/*
 * Checks that the home drawer's rows follow the event database. The 講演取消 row shows while any
 * session or subject is withdrawn. The 発表中の講演 row shows only after subject times exist and the
 * preference flag is "1", and the recount then resets the flag to "0". Each write is followed by
 * updateMenuList, which rebuilds the rows.
 */
package jp.qualevel.procguide.jsa81;

import android.database.sqlite.SQLiteDatabase;

import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.util.GlobalPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static jp.qualevel.procguide.jsa81.DrawerMenuTest.launch;
import static jp.qualevel.procguide.jsa81.DrawerMenuTest.rows;
import static jp.qualevel.procguide.jsa81.DrawerMenuTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseRowsTest {

    /**
     * Writes through the app's own helper, so the onCreate schema is in place, and closes the
     * database before the activity reads it.
     */
    static void store(final ConfitDatabaseOpenHelper.DbType type, final String sql) {
        try (SQLiteDatabase db = new ConfitDatabaseOpenHelper(RuntimeEnvironment.getApplication(), type).getWritableDatabase()) {
            db.execSQL(sql);
        }
    }

    @Test
    public void withdrawRowShowsWhileASessionOrSubjectIsWithdrawn() throws Exception {
        store(ConfitDatabaseOpenHelper.DbType.EventDb, "INSERT INTO session (session_code, withdraw_flg) VALUES ('S1', 0)");
        final CommonLeftMenuActivity home = launch();
        // The only session has flag 0, so nothing is withdrawn and the row is absent.
        assertFalse(rows(home).contains("講演取消"));

        store(ConfitDatabaseOpenHelper.DbType.EventDb, "UPDATE session SET withdraw_flg = 1");
        home.updateMenuList();
        assertEquals(WithdrawListActivity.class.getName(), tap(home, "講演取消").getComponent().getClassName());

        store(ConfitDatabaseOpenHelper.DbType.EventDb, "UPDATE session SET withdraw_flg = 0");
        // The session is cleared and a subject is withdrawn, so the row must come back from the
        // subject count alone.
        store(ConfitDatabaseOpenHelper.DbType.EventDb, "INSERT INTO subject (subject_code, withdraw_flg) VALUES ('J1', 1)");
        home.updateMenuList();
        assertTrue(rows(home).contains("講演取消"));
    }

    @Test
    public void nowPresentingRowRecountsSubjectTimesOnlyWhenTheFlagIsOne() throws Exception {
        final GlobalPreferences preferences = GlobalPreferences.getInstance(RuntimeEnvironment.getApplication());
        final CommonLeftMenuActivity home = launch();
        assertFalse(rows(home).contains("発表中の講演"));
        // The default "1" tells a stored "0" apart from a missing key, so launching must have
        // written "0".
        assertEquals("0", preferences.getAttribute("subjecttime_update_flg", "1"));

        store(ConfitDatabaseOpenHelper.DbType.EventDb, "INSERT INTO subject_time (subject_code) VALUES ('J1')");
        home.updateMenuList();
        // A time now exists but the flag is "0", so no recount runs and the row stays hidden.
        assertFalse(rows(home).contains("発表中の講演"));

        preferences.setAttribute("subjecttime_update_flg", "1");
        home.updateMenuList();
        // With the flag at "1" the menu recounts, finds the one time and shows the row.
        assertEquals(SubjectTimeTableActivity.class.getName(), tap(home, "発表中の講演").getComponent().getClassName());
        assertEquals("0", preferences.getAttribute("subjecttime_update_flg", "1"));
    }
}
