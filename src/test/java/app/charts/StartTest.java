/*
 * Covers app start: the application's setup and open counting, and SplashActivity launched from
 * the launcher intent handing off to PlayerActivity. It also checks how Constants stores the
 * served and stored config and values of several types side by side, and the open-ad path out of
 * the splash. setUp starts Host and clears the static PlayerActivity.sIsInActivity so each splash
 * begins as if the main screen were closed. openMainScreenIsReachedStraightAway sets the flag to
 * true to take the direct route.
 */
package app.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.SystemClock;

import com.fast.download.googleads.MaxOpenInterstitial;
import com.fast.download.log.Sourcefrom;
import com.fast.download.okhttp3.yt.DownloaderImpl;
import com.fast.download.untils.Constants;
import com.fast.download.untils.SetBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.NewPipe;

import java.time.Duration;
import java.util.ArrayList;

import app.core.BaseApplication;
import app.core.MainApplication;
import host.Host;
import media.MediaItem;
import playback.PlaybackMode;
import server.LocalServer;

/** The start of the app and the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        // The flag is static, so it is cleared here; otherwise a value set in one test would
        // change how the next splash behaves.
        PlayerActivity.sIsInActivity = false;
    }

    /**
     * Resolves the package's launcher intent and runs SplashActivity with it through create, start
     * and resume.
     */
    private SplashActivity launchSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void launcherReachesMainScreenWithTheServedConfig() throws Exception {
        SplashActivity splash = launchSplash();
        // After the splash finishes, the PlayerActivity it started is followed. The served config
        // must give opencount 3 both in MainApplication.config and in the stored SetBean, and no
        // second activity may be queued.
        Host.waitFor(splash::isFinishing);
        PlayerActivity main = Host.follow(PlayerActivity.class).get();
        assertTrue(PlayerActivity.sIsInActivity);
        assertEquals(4, main.mainViewpager.getAdapter().getCount());
        assertEquals(3, MainApplication.config.opencount);
        assertEquals(3, Constants.getSetBean().opencount);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainProcessStartSetsUpOnceAndCountsEachOpen() {
        // Checks one application start: the AppLovin SDK is created, the downloader singleton is
        // the one registered with NewPipe, the open count is 1 and one shortcut is pinned.
        assertNotNull(MainApplication.appLovinSdk);
        assertNotNull(DownloaderImpl.getInstance());
        assertTrue(NewPipe.getDownloader() == DownloaderImpl.getInstance());
        assertTrue(Constants.getIntValueC() >= 0);
        assertEquals(1, Constants.getOpenCount());
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());

        // A second onCreate raises the open count from 1 to 2 but still leaves exactly one pinned
        // shortcut.
        BaseApplication.dispatchOnCreate((BaseApplication) app);
        assertEquals(2, Constants.getOpenCount());
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
    }

    @Test
    public void checksRunOnTheFirstFetchOnly() throws Exception {
        // The installer package is set before the first launch, after which Sourcefrom reports
        // allowed.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        SplashActivity first = launchSplash();
        Host.waitFor(first::isFinishing);
        assertTrue(Sourcefrom.isAllowed());

        // Flag B is cleared and loadFlags is called again before the second launch, which then
        // leaves IntValueB at 2 and Sourcefrom not allowed.
        Constants.setFlagB(false);
        Sourcefrom.loadFlags();
        SplashActivity second = launchSplash();
        Host.waitFor(second::isFinishing);
        assertEquals(2, Constants.getIntValueB());
        assertFalse(Sourcefrom.isAllowed());
    }

    @Test
    public void serverDownStillLeavesTheSplashOnce() throws Exception {
        LocalServer.stop();
        try {
            SplashActivity splash = launchSplash();
            Host.waitFor(splash::isFinishing);
            // Idling six seconds goes past the 5 s fallback named in the open-ad test, so a late
            // second start would show up; still only one PlayerActivity follows, and no SetBean is
            // stored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Host.follow(PlayerActivity.class);
            assertNull(shadowOf(app).getNextStartedActivity());
            assertNull(Constants.getSetBean());
        } finally {
            LocalServer.start();
        }
    }

    @Test
    public void openMainScreenIsReachedStraightAway() {
        // With the flag already true, the splash is finishing as soon as setup returns, and its
        // started intent targets PlayerActivity with no waiting.
        PlayerActivity.sIsInActivity = true;
        SplashActivity splash = launchSplash();
        assertTrue(splash.isFinishing());
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextStartReadsTheStoredConfig() {
        // A SetBean saved before onCreate is read back into MainApplication.config on that start,
        // giving opencount 7 and yt true.
        SetBean stored = new SetBean();
        stored.opencount = 7;
        stored.yt = true;
        Constants.saveSetBean(stored);
        BaseApplication.dispatchOnCreate((BaseApplication) app);
        assertEquals(7, MainApplication.config.opencount);
        assertTrue(MainApplication.config.yt);
    }

    @Test
    public void storedValuesOfDifferentTypesKeepTheirOwnKeys() {
        SetBean bean = new SetBean();
        bean.dl_pop = 4;
        Constants.saveSetBean(bean);
        Constants.setIntValueB(5);
        Constants.setShortcutAdded(true);
        // The open count reads back as 2: 1 from the application start plus this increment.
        Constants.incrementOpenCount();
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(new MediaItem());
        Constants.saveItems(items);
        Constants.setPlaybackMode(PlaybackMode.SHUFFLE);

        assertEquals(4, Constants.getSetBean().dl_pop);
        assertEquals(5, Constants.getIntValueB());
        assertTrue(Constants.isShortcutAdded());
        assertEquals(2, Constants.getOpenCount());
        assertEquals(1, Constants.getItems().size());
        assertEquals(PlaybackMode.SHUFFLE, Constants.getPlaybackMode());
    }

    @Test
    public void aLoadedOpenAdLetsTheSplashLeaveWithTheConfigAndMayShowOnIt() throws Exception {
        // Ads are enabled, SDK init is marked done and isOpenDelayShow is set before launch;
        // onAdLoaded after launch must clear the flag and let the splash finish in under 5000 ms.
        MainApplication.config.ad = true;
        MainApplication.applovinInitLiveData.setValue(true);
        SplashActivity.isOpenDelayShow = true;
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = launchSplash();
        MaxOpenInterstitial.getInstance().onAdLoaded(null);
        assertFalse(SplashActivity.isOpenDelayShow); // approved to show on the splash
        Host.waitFor(splash::isFinishing);
        assertTrue(SystemClock.uptimeMillis() - start < 5000); // not the 5 s fallback
    }
}
