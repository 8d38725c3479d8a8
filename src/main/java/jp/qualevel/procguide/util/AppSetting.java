package jp.qualevel.procguide.util;

/**
 * The event's settings: the drawer's menu keys in their order, the feature flags, the event code,
 * the hashtag and the event server's address.
 */
public final class AppSetting {

    private AppSetting() {
    }

    /** Every key that CommonLeftMenuActivity.setMenuList handles, in the drawer's order. */
    public static String[] topMenuList() {
        return new String[]{
                "!イベント情報", "挨拶", "主催者からのお知らせ", "マイスケジュール", "メッセージ",
                "!プログラム", "口頭発表タイムテーブル", "ポスター発表タイムテーブル", "講演検索", "プログラム",
                "セッション会場", "会場アクセス", "!展示会", "展示会場", "人材検索", "!マイメニュー", "ログイン",
                "開催概要メニュー", "出展者一覧・検索", "出展者一覧", "アンケート1", "アンケート2", "出展者ブックマーク",
                "出展者メモ", "プロフィール", "アカウント設定", "いいね！した講演", "発表中の講演", "Webと同期",
                "ポスター会場", "会場案内", "友達にすすめる", "!その他", "!開催情報", "開催概要", "出展者お知らせ",
                "講演取消", "講演メモ", "あなたの関連講演", "総合案内", "利用ガイド", "出展者検索", "キーワード別講演一覧"};
    }

    public static boolean appUseNewsOrganizer() {
        return true;
    }

    public static boolean appUseParticipant() {
        return true;
    }

    public static boolean appUsePrivateMessage() {
        return true;
    }

    public static boolean appUseTalentSearch() {
        return true;
    }

    public static boolean appUseLogin() {
        return true;
    }

    public static boolean appUsePostermap() {
        return true;
    }

    public static boolean appUseNewsExhibitor() {
        return true;
    }

    public static boolean appUseCurrentlecture() {
        return true;
    }

    public static boolean showLikeButton() {
        return true;
    }

    public static String confitEventCode() {
        return "jsa81";
    }

    public static String twitterHashtag() {
        return "#jsa81";
    }

    /** The event server; the system property confit.server points it elsewhere. */
    public static String confitServerUrl() {
        return System.getProperty("confit.server", "http://localhost:8080");
    }
}
