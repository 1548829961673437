/*
 * Keeps one shared AppLovin MAX interstitial for the whole app, reached through getInstance.
 * initAd creates the ad, attaches this object as its listener and starts loading. showAd displays
 * the ad once it is ready and the config allows ads. Load failures are retried on the handler with
 * growing delays until a retry limit is passed, and a successful load resets the count. Once the
 * ad is hidden it is destroyed and nothing here reloads it, so a new ad comes only from another
 * initAd call.
 */
package com.fast.download.googleads;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fast.download.StringFog;
import com.fast.download.untils.Constants;

import app.core.MainApplication;

import java.util.concurrent.TimeUnit;

public class MaxBackInterstitial implements MaxAdListener, MaxAdRevenueListener {

    private static MaxBackInterstitial instance = new MaxBackInterstitial();
    private MaxInterstitialAd interstitialAd;
    private int retryCount;
    private AdLoadingDialog loadingDialog;

    private boolean shown = false;
    private int maxRetries = 3;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, so
     * retries run on that thread.
     */
    private Handler handler = new Handler();

    private void releaseAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public static MaxBackInterstitial getInstance() {
        return instance;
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
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        releaseAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // retryCount is reset only by onAdLoaded, so once a sixth failure passes the limit, later
        // failures get no retry until some load succeeds.
        retryCount++;
        if (retryCount > 5) return;

        // The delay is 2 to the power of the failure count, in seconds: 2 s after the first
        // failure, 8 s after the third and 32 s after the fifth.
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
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
        }, delay);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryCount = 0;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
    }

    public void resetShown() {
        shown = false;
    }

    public void showAd() {
        if (!MainApplication.config.ad) {
            return;
        }
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
            Constants.adShowCount++;
            shown = true;
        }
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
            // Each call replaces any earlier ad object in the field with a new one.
            interstitialAd = new MaxInterstitialAd(StringFog.decrypt(new byte[]{}, new byte[]{}), MainApplication.appLovinSdk, activity);

            // Set listeners
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(this);

            // Load the ad
            interstitialAd.loadAd();
        } catch (Exception ignored) {
        }
    }

    public void destroyAd() {
        // When ads are switched off in config, the ad is left as it is.
        if (!MainApplication.config.ad) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
