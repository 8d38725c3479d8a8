/*
 * A drawer screen that adds nothing to CommonLeftMenuActivity.
 */
package jp.qualevel.procguide.jsa81;

public class BookmarkListActivity extends CommonLeftMenuActivity {
}
