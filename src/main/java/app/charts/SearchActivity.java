/*
 * Hosts a ResultFragment under a title taken from the intent, and hands the fragment all of the
 * intent's extras. A keyword search and a chart (through ChartListActivity) share this screen.
 */
package app.charts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

/** A titled list of songs: the search results of a keyword, or a chart (ChartListActivity). */
public class SearchActivity extends AppCompatActivity {
    static final String TITLE = "title";

    public static void launch(Context context, String keyword) {
        context.startActivity(new Intent(context, SearchActivity.class)
                .putExtra(TITLE, keyword)
                .putExtra(ResultFragment.KEYWORD, keyword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.list_title_tv)).setText(getIntent().getStringExtra(TITLE));
        // After recreation the fragment manager restores the fragment, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            ResultFragment fragment = new ResultFragment();
            // All extras go through, so the fragment receives whichever of KEYWORD or CHART_KEY
            // was set.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
        }
    }
}
