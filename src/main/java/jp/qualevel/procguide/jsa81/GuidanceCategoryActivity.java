/*
 * A drawer screen with nothing of its own, opened by the 開催概要 row.
 */
package jp.qualevel.procguide.jsa81;

public class GuidanceCategoryActivity extends CommonLeftMenuActivity {
}
