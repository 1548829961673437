/*
 * Checks the Songs tab of PlayerActivity against the eight tracks by three artists served by
 * LocalServer. It covers filtering through the MainApplication.config ban values, the empty and
 * error views, and how Constants flag C, config.yt and config.opencount choose the source. setUp
 * starts Host and builds a fresh PlayerActivity before every test. Each test sets its config
 * values before calling showSongs, so they are in place when the tab is selected.
 */
package app.charts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fast.download.log.Sourcefrom;
import com.fast.download.untils.Constants;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.core.MainApplication;
import host.Host;
import server.LocalServer;

/** The Songs tab on the music API. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    private PlayerActivity main;

    @Before
    public void setUp() throws Exception {
        Host.start();
        main = Robolectric.buildActivity(PlayerActivity.class).setup().get();
    }

    /**
     * Selects the songs item in the bottom navigation and returns the first SongListFragment found
     * among the activity's fragments, or throws AssertionError if none was added.
     */
    private SongListFragment showSongs() {
        main.navigation.setSelectedItemId(R.id.nav_songs);
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongListFragment) return (SongListFragment) f;
        }
        throw new AssertionError("no Songs tab");
    }

    /**
     * Counts every item in the adapter, not only the rows laid out as child views.
     */
    private static int count(SongListFragment songs) {
        return songs.mRecyclerView.getAdapter().getItemCount();
    }

    @Test
    public void listsTheAvailableTracksWithTheirArtists() throws Exception {
        SongListFragment songs = showSongs();
        Host.waitFor(() -> count(songs) == 8);
        // Maps each served title to its artist, so whichever track is laid out first can be
        // checked without relying on list order.
        Map<String, String> artists = new HashMap<>();
        artists.put("Morning Light", "Ana Ribeiro");
        artists.put("Open Road", "Ana Ribeiro");
        artists.put("Golden Hour", "Ana Ribeiro");
        artists.put("River Song", "The Lanterns");
        artists.put("Paper Kites", "The Lanterns");
        artists.put("Blue Window", "The Lanterns");
        artists.put("City Nights", "Kofi Mensah");
        artists.put("Slow Dance", "Kofi Mensah");
        // The adapter count alone does not mean rows exist yet, so the test also waits until at
        // least one child view is laid out.
        Host.waitFor(() -> songs.mRecyclerView.getChildCount() > 0);
        View row = songs.mRecyclerView.getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.title_tv)).getText().toString();
        assertEquals(artists.get(title), ((TextView) row.findViewById(R.id.artist_tv)).getText().toString());
    }

    @Test
    public void banListsMatchLowercaseWithoutPunctuationAndSkipEmptyEntries() throws Exception {
        MainApplication.config.banbigartist = "lanterns";
        MainApplication.config.so = "--goldenhour";
        MainApplication.config.sx = "CITY";
        SongListFragment songs = showSongs();
        // Left: Morning Light, City Nights, Open Road, Slow Dance.
        Host.waitFor(() -> songs.loadingV.getVisibility() == View.GONE);
        // Eight tracks less the three by The Lanterns and Golden Hour leaves 4; City Nights stays
        // even though sx is "CITY".
        assertEquals(4, count(songs));
    }

    @Test
    public void everythingBannedShowsTheEmptyView() throws Exception {
        // The three dash-separated names cover all three artists, so none of the eight tracks is
        // left.
        MainApplication.config.banbigartist = "ana-lanterns-kofi";
        SongListFragment songs = showSongs();
        Host.waitFor(() -> songs.emptyTv.getVisibility() == View.VISIBLE);
        assertEquals(0, count(songs));
    }

    @Test
    public void serverErrorShowsTheErrorViewAndATapLoadsAgain() throws Exception {
        // Stopping the server makes the first load fail, and the finally block restarts it before
        // the retry tap.
        LocalServer.stop();
        SongListFragment songs;
        try {
            songs = showSongs();
            Host.waitFor(() -> songs.errorTv.getVisibility() == View.VISIBLE);
        } finally {
            LocalServer.start();
        }
        // Tapping the error view loads again from the running server and brings back all 8 rows.
        songs.errorTv.performClick();
        Host.waitFor(() -> count(songs) == 8);
        assertEquals(View.GONE, songs.errorTv.getVisibility());
    }

    @Test
    public void flaggedInstallOpenedOftenEnoughTakesTheYouTubeSource() throws Exception {
        // Flag C is set and loadFlags is called again so Sourcefrom reads the new value; this test
        // and the next differ only in config.opencount, 1 here and 2 there.
        Constants.setFlagC(true);
        Sourcefrom.loadFlags();
        MainApplication.config.yt = true;
        MainApplication.config.opencount = 1;
        SongListFragment songs = showSongs();
        // The YouTube ids are hidden, so that source ends in its error view.
        Host.waitFor(() -> songs.errorTv.getVisibility() == View.VISIBLE);
    }

    @Test
    public void belowTheOpenCountTheMusicApiStays() throws Exception {
        Constants.setFlagC(true);
        Sourcefrom.loadFlags();
        MainApplication.config.yt = true;
        MainApplication.config.opencount = 2;
        SongListFragment songs = showSongs();
        // With opencount 2 and otherwise the same setup, the tab keeps the music API and lists all
        // 8 tracks.
        Host.waitFor(() -> count(songs) == 8);
    }
}
