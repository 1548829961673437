/*
 * Keeps one shared interstitial shown around downloads, reached through getInstance. initAd
 * creates the ad and starts loading. showAd lets only some calls through, according to
 * config.dl_pop, and shows the ad if it is ready. After the ad is hidden or fails to display, the
 * same ad object loads again right away, so it is reused for the next show. Load failures are
 * retried on the main thread with growing delays and no retry limit.
 */
package com.fast.download.googleads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fast.download.StringFog;
import com.fast.download.untils.Constants;

import app.core.MainApplication;

import java.util.concurrent.TimeUnit;

public class MaxDownloadInterstitial implements MaxAdListener, MaxAdRevenueListener {

    private static MaxDownloadInterstitial instance = new MaxDownloadInterstitial();
    private MaxInterstitialAd interstitialAd;
    private int retryCount;
    private Handler handler;

    private boolean shown = false;
    private int maxRetries = 3;

    public static MaxDownloadInterstitial getInstance() {
        return instance;
    }

    public MaxDownloadInterstitial() {
        // Binding to the main looper keeps retries on the UI thread, whichever thread first
        // touches this class.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        try {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        try {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryCount++;
        // Seconds to wait are 2 after the first failure, 8 after the third and 64 from the sixth
        // failure on; retries then repeat every 64 s until a load succeeds.
        long delay = (long) Math.pow(2, Math.min(6, retryCount)); // exponential backoff

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (interstitialAd != null) {
                        interstitialAd.loadAd();
                    }
                } catch (Exception ignored) {
                }
            }
        }, TimeUnit.SECONDS.toMillis(delay));
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryCount = 0;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {

    }

    public void destroyAd() {
        if (!MainApplication.config.ad) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public void resetShown() {
        shown = false;
    }

    public void showAd() {
        if (MainApplication.config.dl_pop > 1) {
            // With dl_pop above 1, only calls where the counter value mod dl_pop is 1 go on. If
            // the counter yields 1, 2, 3 and so on, dl_pop 3 lets calls 1, 4 and 7 through. The
            // counter is read before readiness is checked.
            if (Constants.nextCounter() % MainApplication.config.dl_pop != 1) {
                return;
            }
        }
        // Covers both a missing ad and ads turned off in config.
        if (!isAdReady()) return;
        interstitialAd.showAd();
        Constants.adShowCount++;
        shown = true;
    }

    public void initAd(Activity activity) {
        try {
            if (MainApplication.appLovinSdk == null) {
                return;
            }
            if (activity == null) {
                return;
            }
            if (!MainApplication.config.ad) {
                return;
            }
            interstitialAd = new MaxInterstitialAd(StringFog.decrypt(new byte[]{}, new byte[]{}), MainApplication.appLovinSdk, activity);
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(this);
            interstitialAd.loadAd();
        } catch (Exception ignored) {
        }
    }

    public boolean isAdReady() {
        if (interstitialAd == null) return false;
        if (!MainApplication.config.ad) return false;
        return interstitialAd.isReady();
    }
}
