package app.charts;

import android.app.Activity;
import android.content.Intent;

/** The songs of one chart, titled with its button's text. */
public class ChartListActivity extends SearchActivity {

    public static void launch(Activity activity, String key, String title) {
        activity.startActivity(new Intent(activity, ChartListActivity.class)
                .putExtra(TITLE, title)
                .putExtra(ResultFragment.CHART_KEY, key));
    }
}
