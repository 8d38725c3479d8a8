/*
 * A drawer screen with nothing of its own; the manifest makes it searchable.
 */
package jp.qualevel.procguide.jsa81;

public class SearchResultActivity extends CommonLeftMenuActivity {
}
