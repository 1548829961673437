/*
 * Robolectric tests of the main activity, each on a fresh instance. The bottom navigation and the
 * view pager must stay in step. Enter in the search box must start SearchActivity with the typed
 * query. Back must show the leave dialog with the saved downloads count, a rate link and an exit
 * button.
 */
package app.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fast.download.dialog.LeaveDialog;
import com.fast.download.untils.Constants;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import host.Host;
import media.MediaItem;

/** The main screen: tabs, the floating search box and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private PlayerActivity main;

    @Before
    public void setUp() throws Exception {
        Host.start();
        main = Robolectric.buildActivity(PlayerActivity.class).setup().get();
    }

    @Test
    public void bottomNavigationSwitchesTabsAndFollowsSwipes() {
        main.navigation.setSelectedItemId(R.id.nav_library);
        // The library item maps to page 3 and page 1 maps to the search item, so both directions
        // are checked.
        assertEquals(3, main.mainViewpager.getCurrentItem());
        main.mainViewpager.setCurrentItem(1);
        assertEquals(R.id.nav_search, main.navigation.getSelectedItemId());
    }

    @Test
    public void searchBoxOpensResultsForItsQuery() {
        EditText input = findEditText(main.mSearchView);
        input.setText("river");
        // Both key-down and key-up are sent, as a real Enter press would send them.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("river", started.getStringExtra(ResultFragment.KEYWORD));
    }

    @Test
    public void backShowsDownloadsThenExitFinishesAndRateOpensTheStore() {
        // Two saved items should make the dialog's total read 2.
        Constants.saveItems(new ArrayList<>(Arrays.asList(new MediaItem(), new MediaItem())));
        LeaveDialog dialog = pressBack();
        assertEquals("2", ((TextView) dialog.getView().findViewById(R.id.alltv)).getText().toString());
        dialog.getView().findViewById(R.id.ratetv).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Rate must open this app's market: listing and leave the activity running.
        assertEquals("market://details?id=" + main.getPackageName(), store.getData().toString());
        assertFalse(main.isFinishing());

        // Idling drains pending main-thread work, which lets the click debounce pass before the
        // second back press.
        shadowOf(Looper.getMainLooper()).idle();
        pressBack().getView().findViewById(R.id.exittv).performClick();
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced clicks of later tests through
    }

    private LeaveDialog pressBack() {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its fragment tag; a null here would mean that back did not show
        // it.
        return (LeaveDialog) main.getSupportFragmentManager().findFragmentByTag("leave");
    }

    /**
     * Searches depth-first for the first EditText in a view tree and returns null when there is
     * none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
