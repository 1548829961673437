/*
 * A Robolectric test of the Charts tab. A chart button on the main activity must start
 * ChartListActivity, and that screen must show the chart's title. Its load must end in an error
 * view, and tapping that view must restart loading.
 */
package app.charts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** The Charts tab. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void chartButtonOpensItsTitledListWhichRetriesOnTap() throws Exception {
        PlayerActivity main = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        main.findViewById(R.id.toprock50).performClick();
        // Robolectric records started activities instead of launching them, so the test builds the
        // chart activity from the recorded intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartListActivity.class.getName(), intent.getComponent().getClassName());

        ChartListActivity chart = Robolectric.buildActivity(ChartListActivity.class, intent).setup().get();
        assertEquals("Top Rock 50", ((TextView) chart.findViewById(R.id.list_title_tv)).getText().toString());
        ResultFragment list = (ResultFragment) chart.getSupportFragmentManager().findFragmentById(R.id.list_container);
        // The chart ids are hidden, so the YouTube chain ends in its error view.
        Host.waitFor(() -> list.errorTv.getVisibility() == View.VISIBLE);
        list.errorTv.performClick();
        // Loading must show as soon as the error view is tapped, and the retry must then fail the
        // same way again.
        assertEquals(View.VISIBLE, list.loadingV.getVisibility());
        Host.waitFor(() -> list.errorTv.getVisibility() == View.VISIBLE);
    }
}
