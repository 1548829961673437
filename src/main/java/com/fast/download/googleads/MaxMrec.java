package com.fast.download.googleads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.fast.download.StringFog;

import app.core.MainApplication;

public class MaxMrec implements MaxAdViewAdListener, MaxAdRevenueListener {

    private static MaxMrec instance = new MaxMrec();
    private MaxAdView adView;
    private ViewGroup container;

    private MaxMrec() {
        // Private constructor to prevent instantiation
    }

    public static MaxMrec getInstance() {
        return instance;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        hideMrec();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        showMrec();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    // Method to destroy the ad when no longer needed
    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
        }
    }

    // Method to hide the MREC ad
    public void hideMrec() {
        if (adView == null) {
            return;
        }
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);  // Set visibility to GONE
        adView.stopAutoRefresh();
    }

    // Method to load the MREC ad
    public void loadMrec(Activity activity, ViewGroup container) {
        if (activity == null) return;
        if (container == null) return;
        if (MainApplication.appLovinSdk == null) return;
        if (!MainApplication.config.ad) return;

        // Create a MaxAdView for the MREC ad
        adView = new MaxAdView(StringFog.decrypt(new byte[]{}, new byte[]{}), MaxAdFormat.MREC, MainApplication.appLovinSdk, activity);
        adView.setListener(this);

        int height = com.applovin.sdk.AppLovinSdkUtils.dpToPx(activity, 250);
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));

        // Set the container and add the MREC view
        this.container = container;
        container.removeAllViews();
        container.addView(adView);

        // Set the revenue listener
        try {
            adView.setRevenueListener(this);

            // Load the ad
            adView.loadAd();
        } catch (Exception ignored) {
        }
    }

    // Method to show the MREC ad
    public void showMrec() {
        if (adView == null) {
            return;
        }
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);  // Set visibility to VISIBLE
        adView.startAutoRefresh();  // Start auto-refresh to show the ad
    }
}
