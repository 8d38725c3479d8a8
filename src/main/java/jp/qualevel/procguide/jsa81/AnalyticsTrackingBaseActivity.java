package jp.qualevel.procguide.jsa81;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. The analytics service that it would report screens to is not rebuilt
 * here: this plain stand-in is an AppCompatActivity and tracks nothing.
 */
public abstract class AnalyticsTrackingBaseActivity extends AppCompatActivity {
}
