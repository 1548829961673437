/*
 * Drives the search tab of PlayerActivity and the results screen under Robolectric. On the tab,
 * the keyboard action, the search button and the tag chips each either toast on an empty keyword
 * or start SearchActivity with the keyword extra. ResultFragment is opened straight from a keyword
 * intent to check its list, empty and error views. Host.start runs before each test, and the error
 * test stops LocalServer and restarts it in a finally block so the retry tap has a server to
 * reach.
 */
package app.charts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import server.LocalServer;

/** The Search tab and the results screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Selects the search item in the bottom navigation and returns the first SearchFragment among
     * the activity's fragments; throws AssertionError if the selection added none.
     */
    private SearchFragment showSearchTab(PlayerActivity main) {
        main.navigation.setSelectedItemId(R.id.nav_search);
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) return (SearchFragment) f;
        }
        throw new AssertionError("no Search tab");
    }

    /**
     * Takes the next started intent from main, checks that it targets SearchActivity and returns
     * its keyword extra; each call consumes one intent, so calls must follow the launches in
     * order.
     */
    private static String launchedKeyword(PlayerActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(ResultFragment.KEYWORD);
    }

    @Test
    public void keyboardSearchAndTagsOpenResultsAndEmptyKeywordsToast() {
        PlayerActivity main = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        SearchFragment search = showSearchTab(main);
        // With the field still empty, the editor action and the search button give different toast
        // texts, which tells the two empty-input paths apart.
        search.searchEv.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please input Search Key", ShadowToast.getTextOfLatestToast());
        search.searchTv.performClick();
        // The main looper is drained before the second toast is read, while the editor action's
        // toast is checked at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please input Query Keywords", ShadowToast.getTextOfLatestToast());

        search.searchEv.setText("river");
        search.searchEv.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("river", launchedKeyword(main));

        // Index 4 is the fifth chip: a plain click both fills the field and launches with its
        // text, and a long click on the second chip (index 1) launches as well.
        search.tagContainerLayout.getChildAt(4).performClick();
        assertEquals("Feel Good", search.searchEv.getText().toString());
        assertEquals("Feel Good", launchedKeyword(main));
        search.tagContainerLayout.getChildAt(1).performLongClick();
        assertEquals("Steppers", launchedKeyword(main));
    }

    /**
     * Passes the keyword as both TITLE and KEYWORD, checks that the title view shows it, then
     * returns the ResultFragment held in list_container.
     */
    private ResultFragment openResults(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.TITLE, keyword).putExtra(ResultFragment.KEYWORD, keyword);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals(keyword, ((TextView) activity.findViewById(R.id.list_title_tv)).getText().toString());
        return (ResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list_container);
    }

    @Test
    public void resultsListTheMatchingTracks() throws Exception {
        ResultFragment results = openResults("lanterns");
        // "lanterns" is expected to match three rows, and the loading view must be gone by then.
        Host.waitFor(() -> results.mRecyclerView.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, results.loadingV.getVisibility());
    }

    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        ResultFragment results = openResults("zzz");
        Host.waitFor(() -> results.emptyTv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.errorTv.getVisibility());
    }

    @Test
    public void serverErrorShowsTheErrorViewAndATapSearchesAgain() throws Exception {
        // The server is stopped before the screen opens so its first request fails; the finally
        // block restarts it even if the wait throws.
        LocalServer.stop();
        ResultFragment results;
        try {
            results = openResults("river");
            Host.waitFor(() -> results.errorTv.getVisibility() == View.VISIBLE);
        } finally {
            LocalServer.start();
        }
        // The tap searches again against the restarted server, where "river" gives one row and the
        // error view hides.
        results.errorTv.performClick();
        Host.waitFor(() -> results.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, results.errorTv.getVisibility());
    }
}
