/*
 * Robolectric tests of the drawer and action bar that every screen gets from
 * CommonLeftMenuActivity. The helpers launch the manifest's launcher activity, read the drawer
 * rows' titles, tap a row and capture the Intent it starts, and let the drawer slide finish. login
 * stores the account id that ConfitAccountManager reads, so login-only rows appear once the menu
 * is rebuilt.
 */
package jp.qualevel.procguide.jsa81;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.qualevel.procguide.model.DrawerItem;
import jp.qualevel.procguide.util.GlobalPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    /** Starts the manifest's MAIN/LAUNCHER activity, as Android would. */
    static CommonLeftMenuActivity launch() throws Exception {
        // setPackage limits the query to this app, so no other app's launcher can come first.
        final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match, so the manifest is expected to declare one launcher.
        final String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        // setup runs the lifecycle through resume and visible, so the drawer is built before the
        // helpers read it; the cast fails if the launcher isn't a CommonLeftMenuActivity.
        return (CommonLeftMenuActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    static List<String> rows(final CommonLeftMenuActivity activity) {
        final List<String> rows = new ArrayList<String>();
        // Titles come in adapter order, headings included, so a test can compare the whole list.
        for (int i = 0; i < activity.mDrawerList.getAdapter().getCount(); i++) {
            rows.add(((DrawerItem) activity.mDrawerList.getAdapter().getItem(i)).getSubmenuTitle());
        }
        return rows;
    }

    /** Taps the drawer row with this title and answers the Intent that it started. */
    static Intent tap(final CommonLeftMenuActivity activity, final String title) {
        // indexOf takes the first match: 開催概要 appears at rows 16 and 30, so a tap always hits row
        // 16.
        final int row = rows(activity).indexOf(title);
        // Fails with the title as its message instead of clicking row -1.
        assertTrue(title, row >= 0);
        activity.mDrawerList.performItemClick(null, row, row);
        // Takes the next Intent from the shadow's queue of started activities, or null if the row
        // started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the drawer's slide run to its end, as the frames of a second would. */
    static void settle(final CommonLeftMenuActivity activity) {
        // Moves the looper clock on a second so the posted animation frames run.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Lets the drawer carry its slide on to the end position; the idle after it runs whatever
        // that posted.
        activity.mDrawerLayout.computeScroll();
        shadowOf(activity.getMainLooper()).idle();
    }

    static void login() {
        // isLogin is true for any non-empty account_id, so storing one signs in.
        GlobalPreferences.getInstance(RuntimeEnvironment.getApplication()).setAttribute("account_id", "user1");
    }

    @Test
    public void launcherOpensHomeWithDrawerAndOnlyTheFirstScreenHidesTheBar() throws Exception {
        final Field isLaunch = CommonLeftMenuActivity.class.getDeclaredField("isLaunch");
        isLaunch.setAccessible(true);
        // isLaunch is a private static field; setting it to true by reflection makes this launch
        // count as the app's first screen.
        isLaunch.set(null, true);
        final CommonLeftMenuActivity home = launch();
        // Prints the rows to the test log; it asserts nothing.
        System.out.println(home.getClass().getSimpleName() + ", drawer rows:\n  " + TextUtils.join("\n  ", rows(home)));
        assertTrue(home instanceof TopMenuActivity);
        assertFalse(home.getSupportActionBar().isShowing());
        // GreetingActivity, built after home, shows its bar, so the bar is hidden only on the
        // first screen.
        assertTrue(Robolectric.buildActivity(GreetingActivity.class).setup().get().getSupportActionBar().isShowing());
    }

    @Test
    public void menuFollowsTopMenuListAndLogin() throws Exception {
        final CommonLeftMenuActivity home = launch();
        // Without login, the login-only keys such as メッセージ, 人材検索, プロフィール and Webと同期 give no row,
        // and some keys show other titles: ログイン becomes Webログイン and プログラム becomes セッション一覧; ホーム
        // comes first though topMenuList has no such key.
        assertEquals(Arrays.asList("ホーム", "イベント情報", "挨拶", "主催者からのお知らせ", "マイスケジュール", "プログラム",
                "口頭発表タイムテーブル", "ポスター発表タイムテーブル", "講演検索", "セッション一覧", "セッション会場", "会場アクセス",
                "展示会", "展示会場マップ", "マイメニュー", "Webログイン", "開催概要", "出展者一覧・検索", "出展者一覧", "アンケート1",
                "出展者ブックマーク", "出展者メモ", "アカウント設定", "いいね！した講演", "ポスター会場", "会場案内", "友達にすすめる",
                "その他", "開催情報", "開催概要", "出展者お知らせ", "講演メモ", "あなたの関連講演", "総合案内", "利用ガイド", "出展者検索",
                "キーワード別講演一覧"), rows(home));
        // Row 1 comes from the "!イベント情報" key, which the drawer shows as a heading with no icon, so
        // it is disabled; row 2, 挨拶, can be tapped.
        assertFalse(home.mDrawerList.getAdapter().isEnabled(1));
        assertTrue(home.mDrawerList.getAdapter().isEnabled(2));

        login();
        // Rebuilds the rows so the stored login is read again.
        home.updateMenuList();
        final List<String> rows = rows(home);
        assertTrue(rows.containsAll(Arrays.asList("メッセージ", "人材検索", "プロフィール", "Webと同期")));
        assertFalse(rows.contains("Webログイン"));
    }

    @Test
    public void rowsOpenTheirScreensWithExtras() throws Exception {
        // Signs in before launch, so the login-only rows exist from the first build.
        login();
        final CommonLeftMenuActivity home = launch();
        home.mDrawerLayout.openDrawer(GravityCompat.START);
        // The drawer is opened and settled first, so the tap can be seen to close it.
        settle(home);
        assertTrue(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(GreetingActivity.class.getName(), tap(home, "挨拶").getComponent().getClassName());
        settle(home);
        // A tap closes the drawer as well as starting the row's screen.
        assertFalse(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // Rows pass extras: the event code from AppSetting, a social type per row and a note
        // target.
        assertEquals("jsa81", tap(home, "主催者からのお知らせ").getStringExtra("EVENT_CODE"));
        assertEquals("inbox", tap(home, "メッセージ").getStringExtra("strCONFIT_SOCIAL_TYPE"));
        assertEquals("account_search", tap(home, "人材検索").getStringExtra("strCONFIT_SOCIAL_TYPE"));
        // The default 0 given here would show if 講演メモ sent no intNOTE_TARGET.
        assertEquals(2, tap(home, "講演メモ").getIntExtra("intNOTE_TARGET", 0));
        // This tap reaches row 16, the one built from the 開催概要メニュー key, since indexOf stops there.
        assertEquals(GuidanceCategoryActivity.class.getName(), tap(home, "開催概要").getComponent().getClassName());

        // The recommend row opens a tweet composer whose text query joins the message, a link and
        // AppSetting's hashtag with newlines.
        final Intent tweet = tap(home, "友達にすすめる");
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("twitter.com", tweet.getData().getHost());
        assertEquals("このイベントのアプリをおすすめします\nhttps://app.example.com/recommend\n#jsa81", tweet.getData().getQueryParameter("text"));
        // These rows put their web address in the Intent's data.
        assertEquals(Uri.parse("https://app.example.com/questionnaire1"), tap(home, "アンケート1").getData());
        assertEquals(Uri.parse("https://app.example.com/performer/schedule"), tap(home, "あなたの関連講演").getData());
    }

    @Test
    public void guidanceAndExhibitorMapRowsShowPdfs() throws Exception {
        final CommonLeftMenuActivity home = launch();
        // The row's Intent carries the type application/pdf and the document's address as its
        // data.
        final Intent guidance = tap(home, "総合案内");
        assertEquals("application/pdf", guidance.getType());
        assertEquals("https://www.city.kochi.kochi.jp/uploaded/attachment/61157.pdf", guidance.getDataString());
        assertEquals("https://pdf.vendor.example/customer/event/exhibitors.pdf", tap(home, "展示会場マップ").getDataString());
    }

    @Test
    public void setActionBarAppliesEachBranch() throws Exception {
        final CommonLeftMenuActivity activity = launch();
        final ActionBar bar = activity.getSupportActionBar();
        // A window-title layout makes the bar show the custom view and not the title.
        activity.setActionBar("x", R.layout.timetable_window_title);
        assertTrue(bar.isShowing());
        // Masking both flags checks that SHOW_CUSTOM is set and SHOW_TITLE is not.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.getDisplayOptions() & (ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE));

        // The search layout inflates a search field, and the next check confirms that the manifest
        // names SearchResultActivity as the search target.
        activity.setActionBar("x", R.layout.search_field_in_window_title);
        assertNotNull(activity.findViewById(R.id.search_field));
        assertEquals(R.xml.searchable, activity.getPackageManager().getActivityInfo(new android.content.ComponentName(activity, SearchResultActivity.class),
                PackageManager.GET_META_DATA).metaData.getInt("android.app.searchable"));

        // The subject layout keeps a custom view but also shows the given title.
        activity.setActionBar("講演", R.layout.subject_window_title);
        assertEquals("講演", bar.getTitle());
        assertNotNull(bar.getCustomView());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE) != 0);

        // An empty title with no layout hides the bar and the line under the toolbar.
        activity.setActionBar("", 0);
        assertFalse(bar.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_line).getVisibility());
        // A non-empty title with no layout shows the bar again, with that title.
        activity.setActionBar("一覧", 0);
        assertTrue(bar.isShowing());
        assertEquals("一覧", bar.getTitle());
    }

    @Test
    public void homeButtonTogglesDrawerAndToolbarIconIsTinted() throws Exception {
        final CommonLeftMenuActivity activity = launch();
        // The home button toggles the drawer and is reported as handled.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle(activity);
        assertTrue(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(activity);
        assertFalse(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));

        final ColorStateList[] tint = new ColorStateList[1];
        final RoboMenu menu = new RoboMenu(activity);
        // This drawable records the tint list it is given, so the test can read what
        // setToolbarIconColor applied.
        menu.add(0, 7, 0, "search").setIcon(new ColorDrawable() {
            @Override
            public void setTintList(final ColorStateList list) {
                tint[0] = list;
            }
        });
        // Tints the icon of the item with id 7 in this menu.
        activity.setToolbarIconColor(menu, 7);
        // The tint list's default colour must be the app's base_color.
        assertEquals(activity.getResources().getColor(R.color.base_color), tint[0].getDefaultColor());
    }
}
