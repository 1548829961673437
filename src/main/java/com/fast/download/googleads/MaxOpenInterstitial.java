/*
 * Keeps one shared interstitial for the app-open flow, reached through getInstance. initAd creates
 * and loads the ad. onAdLoaded resets the retry count and tells a registered AdLoadedListener, so
 * the caller can then use showWithLoading. That method shows an AdLoadingDialog and dismisses it
 * after 1.5 s through the handler, and the dialog's dismiss listener calls showAd. Load failures
 * retry with growing delays and no limit, and a hidden ad is destroyed and not reloaded here.
 */
package com.fast.download.googleads;

import android.app.Activity;
import android.content.DialogInterface;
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

public class MaxOpenInterstitial implements MaxAdListener, MaxAdRevenueListener {

    private static MaxOpenInterstitial instance = new MaxOpenInterstitial();
    private MaxInterstitialAd interstitialAd;
    private int retryCount;
    private AdLoadingDialog loadingDialog;
    /**
     * Created with no looper given, so it uses the looper of the thread that first loads this
     * class.
     */
    private Handler handler = new Handler();
    private boolean shown = false;
    private int maxRetries = 3;

    public interface AdLoadedListener {
        void onAdLoaded();
    }

    private AdLoadedListener loadedListener;

    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Any dismissal of the dialog, not only the timed one, leads to showAd.
     */
    private void onLoadingDismissed(DialogInterface dialog) {
        showAd();
    }

    public static MaxOpenInterstitial getInstance() {
        return instance;
    }

    private void retryLoad() {
        try {
            // If initAd never created the ad, this call throws and the catch absorbs the
            // exception, so no retry happens.
            interstitialAd.loadAd();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        try {
            interstitialAd.loadAd();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        releaseAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryCount++;
        // Seconds to wait are 2, 4, 8 and so on, held at 64 from the sixth failure on, with no
        // limit on attempts.
        long delay = (long) Math.pow(2, Math.min(6, retryCount)); // exponential backoff

        handler.postDelayed(() -> retryLoad(), TimeUnit.SECONDS.toMillis(delay));
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryCount = 0;
        if (loadedListener != null) {
            loadedListener.onAdLoaded();
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {

    }

    public void showWithLoading(Activity activity) {
        if (!MainApplication.config.ad) {
            return;
        }
        // Readiness is checked before the dialog opens, and showAd checks it again after the 1.5 s
        // wait.
        if (!isAdReady()) return;
        loadingDialog = new AdLoadingDialog(activity);
        loadingDialog.setOnDismissListener(dialog -> onLoadingDismissed(dialog));
        loadingDialog.show();
        // The delayed task dismisses whatever dialog the field holds at that time, so a second
        // call within 1.5 s replaces the first dialog in the field.
        handler.postDelayed(() -> dismissLoadingDialog(), 1500);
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
        if (!MainApplication.config.ad) {
            return;
        }
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
            Constants.adShowCount++;
            shown = true;
        }
    }

    /**
     * Unlike destroyAd, this destroys the ad whatever the config flag says, and the field keeps
     * the destroyed object.
     */
    public void releaseAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Only one listener is kept; each call replaces it, and passing null removes it.
     */
    public void setLoadedListener(AdLoadedListener listener) {
        this.loadedListener = listener;
    }

    public void initAd(Activity activity) {
        if (activity == null) {
            return;
        }
        if (MainApplication.appLovinSdk == null) {
            return;
        }
        if (!MainApplication.config.ad) {
            return;
        }
        try {

            interstitialAd = new MaxInterstitialAd(StringFog.decrypt(new byte[]{}, new byte[]{}), MainApplication.appLovinSdk, activity);
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(this);
            interstitialAd.loadAd();
        } catch (Exception ignored) {
        }
    }

    public boolean isAdReady() {
        if (interstitialAd == null) {
            return false;
        }
        if (!MainApplication.config.ad) {
            return false;
        }
        return interstitialAd.isReady();
    }
}
