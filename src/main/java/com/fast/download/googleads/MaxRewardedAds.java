/*
 * Keeps one rewarded ad for the whole app. loadAd builds it on the current top activity and makes
 * this object its callback, the callbacks forward to a single listener, and each failed load
 * schedules a reload on the main thread after a growing delay. Loading and isReady both need the
 * config's ad flag, and showAd does nothing until the ad reports ready. setListener replaces any
 * earlier listener, so only the last caller hears events.
 */
package com.fast.download.googleads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.fast.download.StringFog;

import java.util.concurrent.TimeUnit;

import app.core.MainApplication;

/** The rewarded ad: loads on the top activity, retries with back-off, reports to one listener. */
public class MaxRewardedAds implements MaxRewardedAdListener {

    public interface MaxRewardLoadedInterface {
        void onLoaded();

        void onFailed();

        void onRewarded();

        void onHidden();
    }

    private static final MaxRewardedAds instance = new MaxRewardedAds();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAd rewardedAd;
    private MaxRewardLoadedInterface listener;
    /**
     * Counts consecutive failed loads; a successful load resets it, and it is the exponent of the
     * retry delay.
     */
    private int retryCount;

    public static MaxRewardedAds getInstance() {
        return instance;
    }

    public void setListener(MaxRewardLoadedInterface listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return MainApplication.config.ad && rewardedAd != null && rewardedAd.isReady();
    }

    public void loadAd() {
        Activity activity = MainApplication.getInstance().getTopActivity();
        // Without the ad flag, the SDK or a foreground activity, the call returns silently and no
        // listener callback fires.
        if (!MainApplication.config.ad || MainApplication.appLovinSdk == null || activity == null) {
            return;
        }
        try {
            rewardedAd = MaxRewardedAd.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{}), MainApplication.appLovinSdk, activity);
            rewardedAd.setListener(this);
            rewardedAd.loadAd();
        } catch (Exception e) {
            if (listener != null) listener.onFailed();
        }
    }

    public void showAd() {
        if (isReady()) rewardedAd.showAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryCount = 0;
        if (listener != null) listener.onLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryCount++;
        if (listener != null) listener.onFailed();
        // The delay is 2^min(6, retryCount) seconds: 2 s after the first failure, then 4 s and 8
        // s, capped at 64 s from the sixth failure on.
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
        handler.postDelayed(() -> {
            if (rewardedAd != null) rewardedAd.loadAd();
        }, delay);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (listener != null) listener.onHidden();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (listener != null) listener.onFailed();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if (listener != null) listener.onRewarded();
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }
}
