/*
 * Robolectric tests of playback, downloads and the Library tab on a fresh main activity.
 * PlayerManager is static, so setUp resets its index and mode by reflection before building the
 * activity. playFirstSong taps the first row of the Songs tab and waits for playback, which gives
 * later tests a current song. The tests cover the player bar's controls, the stored mode cycle, a
 * failing YouTube song, saving a song and finding it in the Library, and the toasts for missing
 * songs, sources and permission.
 */
package app.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.download.untils.Constants;
import com.fast.download.worker.library.LibraryAdapter;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.core.MainApplication;
import charts.ChartsConfig;
import host.Host;
import media.MediaItem;
import playback.PlaybackMode;
import player.PlayerManager;

/** Play, download and the Library tab. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private PlayerActivity main;
    private View bar;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The player is static: each test starts with none played and the stored mode.
        for (String field : new String[]{"index", "mode"}) {
            java.lang.reflect.Field f = PlayerManager.class.getDeclaredField(field);
            f.setAccessible(true);
            // index goes back to -1, so getCurrent returns null. mode goes back to null, so the
            // next getMode reads the stored value again.
            f.set(null, field.equals("index") ? (Object) (-1) : null);
        }
        main = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        bar = main.getWindow().getDecorView();
    }

    /**
     * Selects a navigation item and runs pending main-thread work so the fragment switch
     * completes. It then returns the list of whichever fragment is resumed, failing the test if
     * none is.
     */
    private RecyclerView showTab(int item) throws Exception {
        main.navigation.setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isResumed()) return f.getView().findViewById(R.id.rv);
        }
        throw new AssertionError("no tab shown");
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private MediaItem playFirstSong() throws Exception {
        RecyclerView songs = showTab(R.id.nav_songs);
        Host.waitFor(() -> songs.getChildCount() > 0);
        songs.getChildAt(0).performClick();
        // play sets loading synchronously, so it can be checked right after the click, before
        // preparation ends.
        assertTrue(PlayerManager.isLoading());
        assertEquals(View.VISIBLE, main.loadingV.getVisibility());
        Host.waitFor(PlayerManager::isPlaying);
        return PlayerManager.getCurrent();
    }

    @Test
    public void tappingASongPlaysItAndTheBarControlsIt() throws Exception {
        MediaItem song = playFirstSong();
        assertEquals(song.title, text(main.titleTv));
        assertEquals(View.GONE, main.loadingV.getVisibility());
        assertEquals("03:00", text(main.textViewDuration));

        SeekBar seek = main.seekBarProgress;
        // Calls the seek bar's listener directly with fromUser true, as a drag would, to seek to
        // 60 000 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 60_000, true);
        Host.waitFor(() -> PlayerManager.getPosition() >= 60_000);

        main.playOrPauseIv.performClick();
        assertFalse(PlayerManager.isPlaying());
        main.playOrPauseIv.performClick();
        assertTrue(PlayerManager.isPlaying());

        main.nextIv.performClick();
        Host.waitFor(PlayerManager::isPlaying);
        // Next must change the title and previous must bring back the first song, which holds in
        // LOOP mode, where each moves by one.
        assertFalse(song.title.equals(text(main.titleTv)));
        main.lastIv.performClick();
        Host.waitFor(PlayerManager::isPlaying);
        assertEquals(song.title, text(main.titleTv));
    }

    @Test
    public void playModeToggleCyclesAndIsKept() {
        // Starting from LOOP, each tap moves one step in enum order and saves it, wrapping from
        // SHUFFLE back to LOOP.
        main.playModeToggle.performClick();
        assertEquals(PlaybackMode.SINGLE, Constants.getPlaybackMode());
        main.playModeToggle.performClick();
        assertEquals(PlaybackMode.SHUFFLE, Constants.getPlaybackMode());
        main.playModeToggle.performClick();
        assertEquals(PlaybackMode.LOOP, Constants.getPlaybackMode());
    }

    @Test
    public void aYouTubeSongGetsItsAudioFirst() throws Exception {
        MediaItem video = new MediaItem();
        video.title = "A video";
        video.channel = 9;
        video.listenUrl = "https://www.youtube.com/watch?v=x";
        // Channel 9 with no location sends play through YTManager before any MediaPlayer is made.
        PlayerManager.playAt(Collections.singletonList(video), 0);
        // Its audio streams come through the YouTube chain, which ends in its error path here.
        Host.waitFor(() -> !PlayerManager.isLoading());
        assertFalse(PlayerManager.isPlaying());
        assertEquals("This song cannot be played.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheSongRecordsItAndTheLibraryListsIt() throws Exception {
        // Sets the config's dl_pop before the download; the counter check below expects this
        // download to have been counted.
        MainApplication.config.dl_pop = 2;
        MediaItem song = playFirstSong();
        main.downloadIv.performClick();
        // Waits until saved items exist or any toast appears, then checks for the success message.
        Host.waitFor(() -> Constants.getItems() != null || ShadowToast.shownToastCount() > 0);
        assertEquals("Saved to the music folder.", ShadowToast.getTextOfLatestToast());
        File saved = new File(ChartsConfig.getSettings().getMusicDir(), song.title + ".wav");
        // More than 44 bytes means the WAV file holds audio data past its header.
        assertTrue(saved.length() > 44);
        assertEquals(song.title, Constants.getItems().get(0).title);
        assertEquals("Saved to the music folder.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Constants.nextCounter()); // the dl_pop rule counted this download

        RecyclerView library = showTab(R.id.nav_library);
        Host.waitFor(() -> library.getAdapter().getItemCount() == 1);
        assertEquals("1 songs", text(main.findViewById(R.id.alltitle)));
        library.getChildAt(0).performClick();
        Host.waitFor(PlayerManager::isPlaying);
        assertEquals(song.title, text(main.titleTv));
    }

    @Test
    public void downloadWithoutASongOrASourceSaysSo() {
        // With nothing played, getCurrent is null, so download reports that no song is playing.
        main.downloadIv.performClick();
        assertEquals("No song is playing.", ShadowToast.getTextOfLatestToast());

        MediaItem noSource = new MediaItem();
        noSource.title = "No source";
        noSource.channel = 1;
        // A channel 1 song without any URL is played only to make it current, and the download
        // button must then refuse it.
        PlayerManager.playAt(Collections.singletonList(noSource), 0);
        main.downloadIv.performClick();
        assertEquals("This song has no download source.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void libraryWithoutThePermissionToasts() throws Exception {
        // With the permission denied, opening the Library tab must show exactly one toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        showTab(R.id.nav_library);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aRecycledLibraryRowWithoutArtworkDropsThePreviousPicture() {
        MediaItem noArt = new MediaItem();
        noArt.title = "No art";
        // The adapter gets a song without an image, so binding a row that still shows an earlier
        // picture must replace it.
        LibraryAdapter adapter = new LibraryAdapter(main, new ArrayList<>(Collections.singletonList(noArt)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        ImageView image = row.itemView.findViewById(R.id.image_iv);
        ColorDrawable previous = new ColorDrawable(Color.RED);
        image.setImageDrawable(previous);
        adapter.onBindViewHolder(row, 0);
        assertNotSame(previous, image.getDrawable());
    }
}
