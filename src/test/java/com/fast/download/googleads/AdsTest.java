/*
 * Checks the ad wrapper singletons. With config.ad off, every init and load leaves them not ready
 * and adds no view. After failed loads, retries are scheduled on the main looper with doubling
 * delays, read by nextRetryDelay. The download interstitial, given a fake ready ad through
 * reflection, shows on each call when dl_pop is 1.
 */
package com.fast.download.googleads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import app.core.MainApplication;

/** The ad wrappers. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adsDoNothingWithoutConfigAd() {
        // With ads off, every init and load call must leave the wrappers not ready and the shared
        // container without children.
        MainApplication.config.ad = false;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        MaxOpenInterstitial.getInstance().initAd(activity);
        MaxBackInterstitial.getInstance().initAd(activity);
        MaxDownloadInterstitial.getInstance().initAd(activity);
        MaxMrec.getInstance().loadMrec(activity, container);
        MaxDownloadBanner.getInstance().loadBanner(activity, container);
        MaxRewardedAds.getInstance().loadAd();

        assertFalse(MaxOpenInterstitial.getInstance().isAdReady());
        assertFalse(MaxDownloadInterstitial.getInstance().isAdReady());
        assertFalse(MaxRewardedAds.getInstance().isReady());
        assertEquals(0, container.getChildCount());
    }

    /**
     * Reads the main looper's next scheduled task time and returns -1 if there is none. Otherwise
     * it advances the clock exactly to that time, which runs the task, and returns the delay in
     * whole seconds. For example, a task due 2000 ms from now gives 2.
     */
    private static long nextRetryDelay() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Duration next = looper.getNextScheduledTaskTime();
        if (next.isZero()) return -1;
        long delay = next.toMillis() - SystemClock.uptimeMillis();
        looper.idleFor(Duration.ofMillis(delay));
        return delay / 1000;
    }

    @Test
    public void retriesBackOffDoublingToTheirCaps() {
        // Pending tasks are drained first so they are not taken for a retry.
        shadowOf(Looper.getMainLooper()).idle();
        MaxBackInterstitial back = MaxBackInterstitial.getInstance();
        // Each failure run starts right after onAdLoaded, and the first failure is expected to
        // schedule a 2 s retry.
        back.onAdLoaded(null);
        for (long expected : new long[]{2, 4, 8, 16, 32}) {
            back.onAdLoadFailed("", null);
            assertEquals(expected, nextRetryDelay());
        }
        // The sixth failure schedules nothing, so the back interstitial stops after five retries.
        back.onAdLoadFailed("", null);
        assertEquals(-1, nextRetryDelay()); // gives up after five

        MaxOpenInterstitial open = MaxOpenInterstitial.getInstance();
        open.setLoadedListener(null);
        open.onAdLoaded(null);
        // The open interstitial keeps doubling up to 64 s, then stays at 64 for later failures.
        for (long expected : new long[]{2, 4, 8, 16, 32, 64, 64, 64}) {
            open.onAdLoadFailed("", null);
            assertEquals(expected, nextRetryDelay());
        }
    }

    @Test
    public void downloadInterstitialWithDlPopOneShowsOnEveryDownload() throws Exception {
        MainApplication.config.ad = true;
        MainApplication.config.dl_pop = 1;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] shows = {0};
        // The fake reports ready at all times and counts calls to showAd instead of showing
        // anything.
        MaxInterstitialAd ready = new MaxInterstitialAd("unit", MainApplication.appLovinSdk, activity) {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void showAd() {
                shows[0]++;
            }
        };
        // The fake is put into the private interstitialAd field by reflection; the finally block
        // sets it back to null so the singleton does not keep it into later tests.
        Field ad = MaxDownloadInterstitial.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ad.set(MaxDownloadInterstitial.getInstance(), ready);
        try {
            MaxDownloadInterstitial.getInstance().showAd();
            MaxDownloadInterstitial.getInstance().showAd();
            // With dl_pop set to 1, both showAd calls reach the fake ad.
            assertEquals(2, shows[0]);
        } finally {
            ad.set(MaxDownloadInterstitial.getInstance(), null);
        }
    }
}
