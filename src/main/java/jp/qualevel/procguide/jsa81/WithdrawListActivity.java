/*
 * A drawer screen with nothing of its own, opened by the 講演取消 row.
 */
package jp.qualevel.procguide.jsa81;

public class WithdrawListActivity extends CommonLeftMenuActivity {
}
