/*
 * The home screen, with nothing of its own; the tests expect launching to open it.
 */
package jp.qualevel.procguide.jsa81;

public class TopMenuActivity extends CommonLeftMenuActivity {
}
