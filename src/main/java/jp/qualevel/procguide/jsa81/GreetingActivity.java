/*
 * A drawer screen with nothing of its own, opened by the 挨拶 row.
 */
package jp.qualevel.procguide.jsa81;

public class GreetingActivity extends CommonLeftMenuActivity {
}
