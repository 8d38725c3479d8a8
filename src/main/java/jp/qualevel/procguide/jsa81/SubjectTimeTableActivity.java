/*
 * A drawer screen with nothing of its own, opened by the 発表中の講演 row.
 */
package jp.qualevel.procguide.jsa81;

public class SubjectTimeTableActivity extends CommonLeftMenuActivity {
}
