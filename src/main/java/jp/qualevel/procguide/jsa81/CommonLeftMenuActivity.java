/*
 * Builds a shared navigation drawer and toolbar for the activities that extend it, and routes
 * drawer taps to screens, PDF viewers or a background sync. onCreate inflates the base drawer
 * layout, calls setMenuList to fill a static title list and a title-to-Intent map from
 * AppSetting.topMenuList(), and binds the list to a DrawerAdapter. openActivity later reads both
 * collections by the tapped position and title. Both collections and the launch flag are static,
 * so every instance shares them, and each setMenuList call rebuilds them from scratch. After the
 * sync task ends, updateMenuList rebuilds the entries, so items gated on login, settings or
 * database counts are checked again.
 */
package jp.qualevel.procguide.jsa81;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import jp.qualevel.procguide.adapter.DrawerAdapter;
import jp.qualevel.procguide.confit.ConfitAccountManager;
import jp.qualevel.procguide.confit.ConfitExhibitorManager;
import jp.qualevel.procguide.confit.ConfitSessionManager;
import jp.qualevel.procguide.confit.ConfitSubjectManager;
import jp.qualevel.procguide.confit.ConfitSyncManager;
import jp.qualevel.procguide.confit.model.UserSchedules;
import jp.qualevel.procguide.dao.SessionDao;
import jp.qualevel.procguide.dao.SubjectDao;
import jp.qualevel.procguide.dao.SubjectStatusDao;
import jp.qualevel.procguide.db.ConfitDatabaseOpenHelper;
import jp.qualevel.procguide.db.model.SubjectStatus;
import jp.qualevel.procguide.model.DrawerItem;
import jp.qualevel.procguide.task.ShowPdfTask;
import jp.qualevel.procguide.util.AppSetting;
import jp.qualevel.procguide.util.CrashReport;
import jp.qualevel.procguide.util.DeviceUtils;
import jp.qualevel.procguide.util.GlobalPreferences;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.StringUtils;

import org.json.JSONException;

/**
 * Subclasses inherit the drawer, the toolbar setup and the menu rebuild; frameLayout, the content
 * frame of the base layout, and the drawer fields are protected so that subclasses can reach them.
 */
public abstract class CommonLeftMenuActivity extends AnalyticsTrackingBaseActivity {

    /**
     * Rows shown by the drawer adapter, in display order; the index passed to openActivity is an
     * index into this list, so it must stay in step with the adapter that was built from it.
     */
    protected static ArrayList<DrawerItem> _menuTitleArray = new ArrayList<DrawerItem>();
    /**
     * Maps each row title to the Intent that openActivity starts; because the key is the title,
     * two menu keys that produce the same title leave a single entry holding the Intent put last.
     */
    private static HashMap<String, Intent> _itemMap = new HashMap<String, Intent>();
    protected DrawerLayout mDrawerLayout;
    private RelativeLayout mDrawerRelativeLayout;
    protected ListView mDrawerList;
    protected DrawerAdapter adapter;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    protected FrameLayout frameLayout;
    /**
     * Last drawer index chosen, written by openActivity; being static, it keeps its value across
     * activity instances.
     */
    protected static int position = 0;
    /**
     * True only until the first onCreate in the process, which hides the action bar once; every
     * later onCreate shows it.
     */
    private static boolean isLaunch = true;
    private static UserSchedules _userSchedules;

    /**
     * Set only while setMenuList handles its guidance key, so it stays null on an instance whose
     * menu list never contained that key.
     */
    private String guidanceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, since the toolbar, content frame,
        // drawer and list all live in navigation_drawer_base_layout.
        setContentView(R.layout.navigation_drawer_base_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        frameLayout = findViewById(R.id.content_frame);

        mDrawerLayout = findViewById(R.id.drawer_layout);

        mDrawerRelativeLayout = findViewById(R.id.left_drawer);

        mDrawerList = findViewById(R.id.list_view_drawer);
        // The menu must be filled before the adapter is built on the next line, because the
        // adapter is given the static list itself.
        setMenuList();

        adapter = new DrawerAdapter(this, R.layout.custom_drawer_list_item, _menuTitleArray);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The parameter position shadows the static field; openActivity then stores it in
                // that field.
                openActivity(position);
            }
        });

        // actionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // With up navigation off and the home button on, the drawer toggle created below owns the
        // toolbar's navigation icon.
        getSupportActionBar().setHomeButtonEnabled(true);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(final View view) {
                // Invalidating the options menu makes the framework call onPrepareOptionsMenu
                // again, so toolbar items can be rebuilt for the closed state.
                invalidateOptionsMenu();
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(final View drawerView) {
                // Same as on close: the options menu is rebuilt once the drawer is fully open.
                invalidateOptionsMenu();
                super.onDrawerOpened(drawerView);
            }

            /**
             * Called when a drawer is sliding.
             */
            @Override
            public void onDrawerSlide(final View drawerView, final float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            /**
             * Called when a drawer's scroll state changes.
             */
            @Override
            public void onDrawerStateChanged(final int newState) {
                super.onDrawerStateChanged(newState);
            }
        };


        // Registers the toggle so its icon follows drawer open, close and slide events;
        // onPostCreate and onOptionsItemSelected also forward to this same toggle.
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);

        // The static flag is cleared before the first hide, so only the very first activity
        // created in the process starts with a hidden action bar.
        if (isLaunch) {
            isLaunch = false;
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }

    /***
     * Actionbarのセット
     *
     * @param title
     * @param res
     */
    public void setActionBar(final String title, final int res) {
        // Each branch below assumes a visible action bar, except the last one, which may hide it
        // again when the title is empty.
        if (!getSupportActionBar().isShowing()) {
            getSupportActionBar().show();
        }
        // For these three layouts the custom view replaces the title entirely, so title display is
        // turned off and the title argument is ignored.
        if (res == R.layout.timetable_window_title
                || res == R.layout.search_field_in_window_title
                || res == R.layout.poster_map_window_title) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(res);

            // findViewById can find the search field here only because setCustomView has just
            // inflated the layout into the action bar; search submissions are then routed to
            // SearchResultActivity through the system search service.
            if (res == R.layout.search_field_in_window_title) {
                final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                final SearchView searchView = findViewById(R.id.search_field);
                searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(getPackageName(), SearchResultActivity.class.getName())));
            }
        } else if (
                res == R.layout.note_tab_window_title
                        || res == R.layout.note_tab_window_title
                        || res == R.layout.booth_window_title
                        || res == R.layout.common_window_title
                        || res == R.layout.exhibitor_list_window_title
                        || res == R.layout.exhibitor_window_title
                        || res == R.layout.performer_schedule_list_window_title
                        || res == R.layout.confit_social_window_title
                        || res == R.layout.seminar_window_title
                        || res == R.layout.subject_window_title

                        || res == R.layout.weblogin_window_title) {
            // These layouts show both the custom view and the standard title, so the title
            // argument is applied after the custom view is set.
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(res);
            getSupportActionBar().setTitle(title);
        } else if (res == R.layout.confit_social_window_title) {
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(res);
        } else {
            // Any other layout id falls through to a plain title; an empty or null title hides the
            // whole action bar and also hides the divider view below the toolbar.
            if (!TextUtils.isEmpty(title)) {
                getSupportActionBar().setTitle(title);
            } else {
                getSupportActionBar().hide();
                findViewById(R.id.toolbar_line).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        actionBarDrawerToggle.syncState();
    }

    protected void openActivity(final int position) {
        // The drawer is closed first, so it is closed even on paths that return early or start
        // another screen.
        mDrawerLayout.closeDrawer(mDrawerRelativeLayout);

        this.position = position;
        // Items are matched by their submenu title against string resources; that title must match
        // the key used in _itemMap by setMenuList, or the final lookup returns no Intent.
        if (getString(R.string.label_web).equals(_menuTitleArray.get(position).getSubmenuTitle())) {
            // Syncing needs the network, so when the device is offline a short toast is shown and
            // no task is started.
            if (!DeviceUtils.isNetWorkConnected(this)) {
                Toast.makeText(this, getString(R.string.msg_not_connected), Toast.LENGTH_SHORT).show();
                return;
            }
            new ConfitDataTaskForLeftMenu().execute();
        } else if (getString(R.string.dashboard_menu_guidance).equals(_menuTitleArray.get(position).getSubmenuTitle())) {
            // guidanceUrl is filled only when setMenuList met its guidance key, which is the key
            // that produces this title.
            new ShowPdfTask(this, guidanceUrl).showPdf();
        } else if (getString(R.string.dashboard_menu_exhibitor_map).equals(_menuTitleArray.get(position).getSubmenuTitle())) {
            new ShowPdfTask(this, "https://pdf.vendor.example/customer/event/exhibitors.pdf").showPdf();
        } else {
            // Any other row, including Home, starts the Intent stored for its title by
            // setMenuList.
            startActivity(_itemMap.get(_menuTitleArray.get(position).getSubmenuTitle()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toggle consumes taps on the toolbar's navigation icon to open or close the drawer;
        // other items go on to the superclass.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Rebuilds both static collections from scratch: Home is always the first row, then one row
     * per key from AppSetting.topMenuList() whose case sets a non-empty title. Keys starting with
     * "!" set only a title and resId, so they get icon 0 and the blank Intent made at the top of
     * the loop. Gated cases leave the title empty when their check fails, and such keys, like
     * unknown keys, add no row.
     */
    protected void setMenuList() {
        _menuTitleArray.clear();
        _itemMap.clear();
        // ホーム
        _menuTitleArray.add(new DrawerItem(getString(R.string.label_home), R.drawable.ic_menu_largetiles, R.string.label_home));
        _itemMap.put(getString(R.string.label_home), new Intent(this, TopMenuActivity.class));

        Intent intent;
        for (String appItem : AppSetting.topMenuList()) {
            // The empty title is the marker for "no row": the check after the switch adds an entry
            // only when a case set a title.
            String title = "";
            int resId = 0;
            int submenuIconId = 0;
            // Each pass starts from a fresh blank Intent, so a case that sets no Intent never
            // reuses the one from the previous key.
            intent = new Intent();

            switch (appItem) {
                case "!イベント情報":
                    resId = R.string.dashboard_sec_eventinfo;
                    title = getString(resId);
                    break;
                case "挨拶":
                    resId = R.string.dashboard_menu_greeting;
                    title = getString(resId);
                    intent = new Intent(this, GreetingActivity.class);
                    submenuIconId = R.drawable.top_greeting_btn;
                    break;
                case "主催者からのお知らせ":
                    if (AppSetting.appUseNewsOrganizer()) {
                        resId = R.string.dashboard_menu_organizernews;
                        title = getString(resId);
                        intent = new Intent(this, NewsListActivity.class);
                        intent.putExtra("EVENT_CODE", AppSetting.confitEventCode());
                        submenuIconId = R.drawable.top_news_btn;
                    }
                    break;
                case "マイスケジュール":
                    resId = R.string.dashboard_menu_schedule;
                    title = getString(resId);
                    submenuIconId = R.drawable.top_schedulelist_btn;
                    intent = new Intent(this, ScheduleListActivity.class);
                    break;
                case "メッセージ":
                    // The message row needs a logged-in user and both participant and
                    // private-message settings on; the same extra key picks the social screen's
                    // mode for the talent search row further down.
                    if (isLogin() && AppSetting.appUseParticipant() && AppSetting.appUsePrivateMessage()) {
                        resId = R.string.dashboard_menu_message;
                        // Line breaks are stripped from labels that may span lines on the
                        // dashboard, so the drawer row stays on one line.
                        title = getString(resId).replaceAll("\n", "");
                        submenuIconId = R.drawable.top_messege_btn;
                        intent = new Intent(this, ConfitSocialActivity.class);
                        intent.putExtra("strCONFIT_SOCIAL_TYPE", "inbox");
                    }
                    break;
                case "!プログラム":
                    resId = R.string.dashboard_sec_program;
                    title = getString(resId);
                    break;
                case "口頭発表タイムテーブル":
                    resId = R.string.dashboard_menu_timetable;
                    title = getString(resId).replaceAll("\n", "");
                    intent = new Intent(this, TimeTableActivity.class);
                    submenuIconId = R.drawable.top_timetable_btn;
                    break;
                case "ポスター発表タイムテーブル":
                    resId = R.string.dashboard_menu_postertimetable;
                    title = getString(resId);
                    intent = new Intent(this, PosterTimeTableActivity.class);
                    submenuIconId = R.drawable.top_timetable_btn;
                    break;
                case "講演検索":
                    resId = R.string.dashboard_menu_programsearch;
                    title = getString(resId);
                    intent = new Intent(this, SearchMenuActivity.class);
                    submenuIconId = R.drawable.top_search_btn;
                    break;
                case "プログラム":
                    resId = R.string.dashboard_menu_sessionlist;
                    title = getString(resId);
                    submenuIconId = R.drawable.top_seminars_btn;
                    intent = new Intent(this, SessionCategoryActivity.class);
                    break;
                case "セッション会場":
                    resId = R.string.eventinfo_programmap;
                    title = getString(resId);
                    intent = new Intent(this, SessionBoothActivity.class);
                    submenuIconId = R.drawable.top_map_btn;
                    break;
                case "会場アクセス":
                    resId = R.string.eventinfo_accessmap;
                    title = getString(resId);
                    intent = new Intent(this, AccessMapActivity.class);
                    submenuIconId = R.drawable.top_map_btn;
                    break;
                case "!展示会":
                    resId = R.string.dashboard_sec_exhibitor;
                    title = getString(resId);
                    break;
                case "展示会場":
                    resId = R.string.dashboard_menu_exhibitor_map;
                    title = getString(resId);
                    intent = new Intent(this, BoothActivity.class);
                    submenuIconId = R.drawable.top_map_btn;
                    break;

                case "人材検索":
                    if (isLogin() && AppSetting.appUseParticipant() && AppSetting.appUseTalentSearch()) {
                        resId = R.string.dashboard_menu_talentsearch;
                        title = getString(resId).replaceAll("\n", "");
                        submenuIconId = R.drawable.top_talentsearch_btn;
                        intent = new Intent(this, ConfitSocialActivity.class);
                        intent.putExtra("strCONFIT_SOCIAL_TYPE", "account_search");
                    }
                    break;
                case "!マイメニュー":
                    resId = R.string.dashboard_sec_mymenu;
                    title = getString(resId);
                    break;
                case "ログイン":
                    // The login row appears only while the user is logged out, and its label
                    // depends on whether participant features are on.
                    if (AppSetting.appUseLogin()) {
                        if (!isLogin()) {
                            if (AppSetting.appUseParticipant()) {
                                resId = R.string.dashboard_menu_weblogin;
                            } else {
                                resId = R.string.label_login;
                            }
                            title = getString(resId);
                            submenuIconId = R.drawable.top_loginweb_btn;
                            intent = new Intent(this, LoginActivity.class);
                        }
                    }
                    break;

                case "開催概要メニュー":
                    resId = R.string.dashboard_menu_outline;
                    title = getString(resId);
                    intent = new Intent(this, OutlineCategoryActivity.class);
                    submenuIconId = R.drawable.top_committee_btn;
                    break;
                case "出展者一覧・検索":
                    resId = R.string.dashboard_menu_exhibitormenu;
                    title = getString(resId).replaceAll("\n", "");
                    intent = new Intent(this, ExhibitorCategoryActivity.class);
                    submenuIconId = R.drawable.top_exhibitormenu_btn;
                    break;
                case "出展者一覧":
                    resId = R.string.dashboard_menu_booth;
                    title = getString(resId);
                    intent = new Intent(this, ExhibitorTabRefineActivity.class);
                    submenuIconId = R.drawable.top_exhibitormenu_btn;
                    break;
                case "アンケート1":
                    // Each questionnaire row appears only when its URL resource is non-empty, and
                    // it opens that URL with ACTION_VIEW.
                    if (!TextUtils.isEmpty(getString(R.string.questionnaire_url1))) {
                        title = getString(R.string.dashboard_menu_questionnaire1);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.questionnaire_url1)));
                        resId = R.string.dashboard_menu_questionnaire1;
                        submenuIconId = R.drawable.top_questionnaire_btn;
                    }
                    break;
                case "アンケート2":
                    if (!TextUtils.isEmpty(getString(R.string.questionnaire_url2))) {
                        title = getString(R.string.dashboard_menu_questionnaire2);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.questionnaire_url2)));
                        resId = R.string.dashboard_menu_questionnaire2;
                        submenuIconId = R.drawable.top_questionnaire_btn;
                    }
                    break;
                case "出展者ブックマーク":
                    resId = R.string.dashboard_menu_exhibit_bookmark;
                    title = getString(resId).replaceAll("\n", "");
                    intent = new Intent(this, ExhibitorBookmarkListActivity.class);
                    submenuIconId = R.drawable.top_good_btn;

                    break;
                case "出展者メモ":
                    resId = R.string.dashboard_menu_exhibitor_note;
                    title = getString(resId);
                    intent = new Intent(this, ExhibitorNoteListActivity.class);
                    submenuIconId = R.drawable.top_note_btn;
                    break;
                case "プロフィール":
                    if (isLogin()) {
                        resId = R.string.dashboard_menu_myprofile;
                        title = getString(resId);
                        submenuIconId = R.drawable.top_editprofile_btn;
                        intent = new Intent(this, ConfitMyProfileActivity.class);
                    }
                    break;
                case "アカウント設定":
                    resId = R.string.dashboard_menu_settings;
                    title = getString(resId).replaceAll("\n", "");
                    submenuIconId = R.drawable.top_setting_btn;
                    intent = new Intent(this, SettingActivity.class);
                    break;
                case "いいね！した講演":
                    if (AppSetting.showLikeButton()) {
                        resId = R.string.dashboard_menu_bookmark;
                        title = getString(resId).replaceAll("\n", "");
                        intent = new Intent(this, BookmarkListActivity.class);
                        submenuIconId = R.drawable.top_good_btn;
                    }
                    break;
                case "発表中の講演":
                    // The order of the checks matters: when the setting is off,
                    // countOfSubejectTime is never called, so its cached count and flag are left
                    // untouched.
                    if (AppSetting.appUseCurrentlecture() && countOfSubejectTime() > 0) {
                        resId = R.string.dashboard_menu_now;
                        title = getString(resId).replaceAll("\n", "");
                        submenuIconId = R.drawable.top_currentlecture_btn;
                        intent = new Intent(this, SubjectTimeTableActivity.class);
                    }
                    break;

                case "Webと同期":
                    if (isLogin()) {
                        resId = R.string.label_web;
                        title = getString(resId);
                        submenuIconId = R.drawable.top_syncweb_btn;
                        // Stores the current activity's own Intent; openActivity reaches this
                        // title through its label_web check before any map lookup, so that check,
                        // not this Intent, decides what the row does.
                        intent = getIntent();
                    }
                    break;
                case "ポスター会場":
                    if (AppSetting.appUsePostermap()) {
                        resId = R.string.eventinfo_postermap;
                        title = getString(resId).replaceAll("\n", "");
                        intent = new Intent(this, PosterMapActivity.class);
                        submenuIconId = R.drawable.top_postersession_btn;
                    }
                    break;
                case "会場案内":
                    resId = R.string.dashboard_menu_maplist;
                    title = getString(resId);
                    intent = new Intent(this, MapCategoryActivity.class);
                    submenuIconId = R.drawable.top_map_btn;
                    break;

                case "友達にすすめる":
                    resId = R.string.dashboard_menu_recommend;
                    title = getString(resId);
                    submenuIconId = R.drawable.top_recommend_btn;
                    // The share text is built once per menu rebuild, so changes to the message,
                    // share URL or hashtag take effect at the next rebuild.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(makeRecommendUrl()));
                    break;
                case "!その他":
                    resId = R.string.dashboard_sec_others;
                    title = getString(resId);
                    break;
                case "!開催情報":
                    resId = R.string.dashboard_menu_info;
                    title = getString(resId);
                    break;
                case "開催概要":
                    resId = R.string.dashboard_menu_outline;
                    title = getString(resId);
                    intent = new Intent(this, GuidanceCategoryActivity.class);
                    submenuIconId = R.drawable.top_committee_btn;
                    break;

                case "出展者お知らせ":
                    if (AppSetting.appUseNewsExhibitor()) {
                        resId = R.string.dashboard_menu_boothnews;
                        title = getString(resId);
                        intent = new Intent(this, ExhibitorNewsListActivity.class);
                        submenuIconId = R.drawable.top_news_btn;
                    }
                    break;
                case "講演取消":
                    // This row appears only when the session and subject withdraw counts add up to
                    // more than zero; for example 0 + 3 shows it and 0 + 0 hides it.
                    final SessionDao sessionDao = new SessionDao(this);
                    final SubjectDao subjectDao = new SubjectDao(this);
                    if (sessionDao.getWithdrawListCount(true) + subjectDao.getWithdrawListCount(true) > 0) {
                        resId = R.string.dashboard_menu_withdraw;
                        title = getString(resId);
                        submenuIconId = R.drawable.top_decline_btn;
                        intent = new Intent(this, WithdrawListActivity.class);
                    }
                    break;
                case "講演メモ":
                    resId = R.string.dashboard_menu_note;
                    title = getString(resId);
                    intent = new Intent(this, NoteTabActivity.class);
                    intent.putExtra("intNOTE_TARGET", 2);
                    submenuIconId = R.drawable.top_note_btn;
                    break;

                case "あなたの関連講演":
                    resId = R.string.dashboard_menu_performer_schedule;
                    title = getString(resId).replaceAll("\n", "");
                    submenuIconId = R.drawable.top_gourmet_button;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dashboard_menu_performer_schedule_url)));
                    break;
                case "総合案内":
                    resId = R.string.dashboard_menu_guidance;
                    title = getString(resId);
                    submenuIconId = R.drawable.top_tourist_btn;
                    // The row's Intent and guidanceUrl hold the same address, and openActivity
                    // uses guidanceUrl to hand it to ShowPdfTask.
                    guidanceUrl = "https://www.city.kochi.kochi.jp/uploaded/attachment/61157.pdf";
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(guidanceUrl));
                    break;
                case "利用ガイド":
                    resId = R.string.setting_userguide;
                    title = getString(resId);
                    submenuIconId = R.drawable.top_userguide_btn;
                    intent = new Intent(this, UserGuideActivity.class);
                    break;
                case "出展者検索":
                    resId = R.string.dashboard_menu_boothsearch;
                    title = getString(resId);
                    intent = new Intent(this, SearchExhibitorActivity.class);
                    submenuIconId = R.drawable.top_search_btn;
                    break;
                case "キーワード別講演一覧":
                    resId = R.string.dashboard_menu_keywordsession;
                    title = getString(resId);
                    submenuIconId = R.drawable.top_keywordsession_btn;
                    intent = new Intent(this, KeywordSessionActivity.class);
                    break;
                default:
                    break;
            }
            // Rows and map entries are added together, so every listed title has an Intent key,
            // and any title reaching this check also gets a drawer row.
            if (!title.isEmpty()) {
                _menuTitleArray.add(new DrawerItem(title, submenuIconId, resId));
                _itemMap.put(title, intent);
            }
        }
    }

    /**
     * A new adapter is built over the rebuilt static list and set on the view; invalidateViews
     * then redraws the visible rows.
     */
    protected void updateMenuList() {
        setMenuList();
        adapter = new DrawerAdapter(this, R.layout.custom_drawer_list_item, _menuTitleArray);
        mDrawerList.setAdapter(adapter);
        // adapterに変更があったことをリストビューに通知
        mDrawerList.invalidateViews();
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner, non-static task, so it can use the activity's strings and updateMenuList; the
     * progress dialog is shown in onPreExecute and dismissed in onPostExecute.
     */
    private class ConfitDataTaskForLeftMenu extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(CommonLeftMenuActivity.this);
            progressDialog.setMessage(getString(R.string.label_transmitting));
            progressDialog.setIndeterminate(true);
            // The dialog cannot be cancelled, so the user cannot use the screen while the upload
            // and status updates run.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            // Each manager receives the application context, which outlives this activity while
            // the background work runs.
            final ConfitSyncManager syncManager = new ConfitSyncManager(getApplicationContext());
            final ConfitSessionManager sessionManager = new ConfitSessionManager(getApplicationContext());
            final ConfitSubjectManager subjectManager = new ConfitSubjectManager(getApplicationContext());
            final ConfitExhibitorManager exhibitorManager = new ConfitExhibitorManager(getApplicationContext());
            // A JSONException in any step skips every step after it and the task answers false.
            // onPostExecute still runs, so the dialog is always dismissed and the menu is always
            // rebuilt.
            try {
                sessionManager.sendSessionSchedule();
                subjectManager.sendSubjectSchedule();
                syncManager.updateStatusDb(2, 2);
                syncManager.syncCalendar();
                // For each stored schedule entry whose flag equals SubjectStatus.TRUE, subject
                // materials are fetched, cache first, after the calendar sync.
                for (SubjectStatus subjectStatus : new SubjectStatusDao(CommonLeftMenuActivity.this, ConfitDatabaseOpenHelper.DbType.UserDb).scheduleList()) {
                    if (subjectStatus.getScheduleFlg() == SubjectStatus.TRUE) {
                        new ConfitSubjectManager(CommonLeftMenuActivity.this).getMaterialsFromCacheFirst(subjectStatus.getSubjectCode());
                    }
                }
                // Bookmark upload and its status update run only when the like button is enabled;
                // exhibitor bookmarks are sent in every case.
                if (AppSetting.showLikeButton()) {
                    sessionManager.sendSessionBookmark();
                    subjectManager.sendSubjectBookmark();
                    syncManager.updateStatusDb(1, 2);
                }
                exhibitorManager.sendExhibitorBookmark();
                syncManager.updateExhibitorStatusDb(2);
            } catch (final JSONException e) {
                CrashReport.notify(e);
                Logger.error("ERROR: " + e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A false result shows a short failure toast, but the menu is still rebuilt below.
            if (!result) {
                Toast.makeText(CommonLeftMenuActivity.this, getString(R.string.msg_sync_failed), Toast.LENGTH_SHORT).show();
            }
            updateMenuList();
        }
    }

    /**
     * Asks a new account manager on every call, so each menu rebuild reads the current login
     * state.
     */
    protected final boolean isLogin() {
        return new ConfitAccountManager(this).isLogin();

    }

    protected void setUserSchedule(final UserSchedules userSchedules) {
        _userSchedules = userSchedules;
    }

    /**
     * Joins the recommend message, the share URL and the hashtag with newlines, then URL-encodes
     * the whole string as UTF-8 into the tweet intent's text parameter; for example a space
     * becomes "+" and a newline becomes "%0A".
     */
    protected String makeRecommendUrl() {
        try {
            return "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(
                    getString(R.string.msg_recommend) + "\n" +
                            getString(R.string.recommend_url) + "\n" +
                            AppSetting.twitterHashtag(), "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is expected never to
            // run; if it did, the error is reported and rethrown unchecked.
            CrashReport.notify(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts subject time rows at most once until the flag is reset. With the flag absent or "1",
     * it counts through SubjectDao, saves the count and sets the flag to "0". Later calls return
     * the saved count, parsed from the stored string with "0" as its default. For example, a first
     * call that counts 12 stores "12", and later calls return 12 without touching the database.
     */
    protected int countOfSubejectTime() {
        final GlobalPreferences preferences = GlobalPreferences.getInstance(this);
        if (preferences.getAttribute("subjecttime_update_flg", "1").equals("1")) { // テーブルからカウントした場合
            final SubjectDao dao = new SubjectDao(this);
            final int subjectTimeCount = dao.getSubjectTimeCount();
            preferences.setAttribute("subjecttime_update_flg", "0");
            preferences.setAttribute("subjecttime_count", String.valueOf(subjectTimeCount));
            return subjectTimeCount;

        } else {
            return StringUtils.parseInt(preferences.getAttribute("subjecttime_count", "0"));
        }
    }

    /**
     * The menu item with menuId must exist and have an icon, since findItem and getIcon are used
     * without checks; the icon is wrapped by DrawableCompat so tinting works on older platform
     * versions, then put back on the item.
     */
    protected void setToolbarIconColor(final Menu menu, final int menuId) {
        Drawable drawable = DrawableCompat.wrap(menu.findItem(menuId).getIcon());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.base_color));
        menu.findItem(menuId).setIcon(drawable);
    }
}
