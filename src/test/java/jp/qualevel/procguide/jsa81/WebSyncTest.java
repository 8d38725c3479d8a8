/*
 * Robolectric tests drive the home screen's "Webと同期" drawer item against a local EventServer that
 * keeps code lists per event and account. Before each test, a temporary materials folder and the
 * server are set up, the confit.server property points at the server, async tasks run inline, a
 * user logs in and status rows are seeded. The tests cover offline sync, a full round trip of
 * flags, schedules and cached materials, and failure against an unreachable or malformed server.
 */
package jp.qualevel.procguide.jsa81;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;

import jp.qualevel.procguide.confit.ConfitSubjectManager;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.EventServer;

import static jp.qualevel.procguide.jsa81.DatabaseRowsTest.store;
import static jp.qualevel.procguide.jsa81.DrawerMenuTest.launch;
import static jp.qualevel.procguide.jsa81.DrawerMenuTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebSyncTest {

    private static final ConfitDatabaseOpenHelper.DbType USER = ConfitDatabaseOpenHelper.DbType.UserDb;
    private Path materials;
    private EventServer server;

    @Before
    public void startServer() throws Exception {
        materials = Files.createTempDirectory("materials");
        // Port 0 lets the OS pick a free port, and server.port() reports the real one for the
        // property below.
        server = new EventServer(0, materials);
        System.setProperty("confit.server", "http://localhost:" + server.port());
        // Background work runs at once on the calling thread, while results posted to the main
        // looper wait until idle() is called.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DrawerMenuTest.login();
        // S1 is scheduled and bookmarked, and S2 is neither; these flags decide what the sync test
        // expects in the server's session lists.
        store(USER, "INSERT INTO session_status (code, schedule_flg, bookmark_flg) VALUES ('S1', 1, 1), ('S2', 0, 0)");
        store(USER, "INSERT INTO subject_status (code, schedule_flg, bookmark_flg) VALUES ('J1', 1, 0), ('J2', 0, 1)");
        store(USER, "INSERT INTO exhibitor_status (code, bookmark_flg) VALUES ('E1', 1), ('E2', 0)");
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that no later test reaches a server that is already stopped.
        System.clearProperty("confit.server");
    }

    /**
     * Joins the first column of every row with no separator, so two rows holding "2" read as "22",
     * and no rows read as "".
     */
    private static String column(final String sql) {
        try (SQLiteDatabase db = new ConfitDatabaseOpenHelper(RuntimeEnvironment.getApplication(), USER).getReadableDatabase();
             Cursor cursor = db.rawQuery(sql, null)) {
            final StringBuilder values = new StringBuilder();
            while (cursor.moveToNext()) {
                values.append(cursor.getString(0));
            }
            return values.toString();
        }
    }

    @Test
    public void offlineSyncOnlyShowsToast() throws Exception {
        final CommonLeftMenuActivity home = launch();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(home, "Webと同期"));
        assertEquals(home.getString(R.string.msg_not_connected), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowProgressDialog.getLatestDialog());
        // No code reached the server's subject schedule, so the offline tap sent nothing.
        assertTrue(server.list("jsa81", "user1", "subject_schedule").isEmpty());
    }

    @Test
    public void syncSendsFlagsBringsWebScheduleAndCachesMaterials() throws Exception {
        // Web-only entries: J3 is absent locally, and S2 is on the web but unflagged locally.
        server.list("jsa81", "user1", "subject_schedule").add("J3");
        server.list("jsa81", "user1", "session_schedule").add("S2");
        // Materials exist only for J1, scheduled locally, and J3, scheduled on the web.
        Files.write(materials.resolve("J1.pdf"), "J1".getBytes(StandardCharsets.UTF_8));
        Files.write(materials.resolve("J3.pdf"), "J3".getBytes(StandardCharsets.UTF_8));
        final CommonLeftMenuActivity home = launch();
        final ListAdapter menu = home.mDrawerList.getAdapter();

        tap(home, "Webと同期");
        // The dialog stays open until the posted result runs on idle().
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        shadowOf(home.getMainLooper()).idle();
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        // A new adapter shows that the drawer menu was rebuilt after sync.
        assertNotSame(menu, home.mDrawerList.getAdapter());

        // S2 was posted with flag 0, so the server dropped it; S1 was posted with flag 1.
        assertEquals(new HashSet<String>(Arrays.asList("S1")), server.list("jsa81", "user1", "session_schedule"));
        // J1 was added, and J3 stays because the POST never names it.
        assertEquals(new HashSet<String>(Arrays.asList("J1", "J3")), server.list("jsa81", "user1", "subject_schedule"));
        assertEquals(new HashSet<String>(Arrays.asList("S1")), server.list("jsa81", "user1", "session_bookmark"));
        assertEquals(new HashSet<String>(Arrays.asList("J2")), server.list("jsa81", "user1", "subject_bookmark"));
        assertEquals(new HashSet<String>(Arrays.asList("E1")), server.list("jsa81", "user1", "exhibitor_bookmark"));
        assertEquals("22", column("SELECT schedule_sync || bookmark_sync FROM session_status WHERE code = 'S1'"));
        // J2 has a schedule flag of 0 but still reads "22", so both sync columns become 2 whatever
        // the flag.
        assertEquals("22", column("SELECT schedule_sync || bookmark_sync FROM subject_status WHERE code = 'J2'"));
        assertEquals("22", column("SELECT bookmark_sync FROM exhibitor_status"));
        // The web-only J3 is copied back into the local schedule.
        assertEquals("1", column("SELECT schedule_flg FROM subject_status WHERE code = 'J3'"));

        // With the server copy gone, getting J1 can only come from the cache filled during sync.
        Files.delete(materials.resolve("J1.pdf"));
        final File cached = new ConfitSubjectManager(home).getMaterialsFromCacheFirst("J1");
        assertEquals("J1", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(home.getCacheDir(), "J3.pdf").exists());
    }

    @Test
    public void unreachableOrMalformedServerClosesDialogAndTellsSyncFailed() throws Exception {
        // Stopped before launch, so every request is refused.
        server.stop();
        final CommonLeftMenuActivity home = launch();
        final ListAdapter menu = home.mDrawerList.getAdapter();
        tap(home, "Webと同期");
        shadowOf(home.getMainLooper()).idle();
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertNotSame(menu, home.mDrawerList.getAdapter());
        assertFalse(new File(home.getCacheDir(), "J1.pdf").exists());
        assertEquals(home.getString(R.string.msg_sync_failed), ShadowToast.getTextOfLatestToast());
        // DISTINCT yields a single "0" only when every subject row still has schedule_sync 0.
        assertEquals("0", column("SELECT DISTINCT schedule_sync FROM subject_status"));

        final HttpServer malformed = HttpServer.create(new InetSocketAddress(0), 0);
        // Every path answers 200 with the two-byte body "<>", whose length matches the header.
        malformed.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("<>".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        malformed.start();
        // The second tap is expected to read the new address from the property.
        System.setProperty("confit.server", "http://localhost:" + malformed.getAddress().getPort());
        tap(home, "Webと同期");
        shadowOf(home.getMainLooper()).idle();
        malformed.stop(0);
        // Exactly two toasts are expected across the two failed syncs.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("0", column("SELECT DISTINCT bookmark_sync FROM subject_status"));
    }
}
