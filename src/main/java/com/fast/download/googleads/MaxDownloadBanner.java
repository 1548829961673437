/*
 * Manages one shared adaptive banner placed inside a caller's container. loadBanner takes out and
 * destroys any earlier banner, builds a new one at the adaptive height, adds it to the container
 * and starts loading. The SDK's onAdLoaded callback then calls showBanner, which makes the
 * container and the banner visible and starts auto-refresh. hideBanner hides only the banner and
 * stops its refresh, leaving the container as it is. Each public action does nothing while config
 * turns ads off.
 */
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

public class MaxDownloadBanner implements MaxAdViewAdListener, MaxAdRevenueListener {

    private static MaxDownloadBanner instance = new MaxDownloadBanner();
    private MaxAdView adView;
    /**
     * Remembered so that the next loadBanner can remove the old banner from the group it was added
     * to.
     */
    private ViewGroup container;

    public static MaxDownloadBanner getInstance() {
        return instance;
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        showBanner();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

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

    // Method to load the banner ad
    public void loadBanner(Activity activity, ViewGroup container) {
        if (activity == null) return;
        if (container == null) return;
        if (MainApplication.appLovinSdk == null) return;
        if (!MainApplication.config.ad) return;
        try {
            // A banner from an earlier load is taken out and destroyed, so it stops refreshing
            if (this.container != null) this.container.removeView(adView);
            if (adView != null) adView.destroy();
            // Create a banner ad with the specified ad unit ID and the MaxAdView
            adView = new MaxAdView(StringFog.decrypt(new byte[]{}, new byte[]{}), MainApplication.appLovinSdk, activity);
            adView.setListener(this);

            // Set height of the banner from the adaptive banner size
            int height = com.applovin.sdk.AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight());
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            adView.setExtraParameter(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

            container.addView(adView);
            // Stored only after addView succeeds; if an exception is thrown earlier, the old
            // container stays recorded.
            this.container = container;

            // Set the revenue listener
            adView.setRevenueListener(this);

            // Load the ad
            adView.loadAd();
        } catch (Exception ignored) {
        }
    }

    // Show the banner ad
    public void showBanner() {
        if (container == null) {
            return;
        }
        if (adView == null) {
            return;
        }
        if (!MainApplication.config.ad) return;
        container.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
        // Auto-refresh is started here, after the first successful load, and is stopped again by
        // hideBanner.
        adView.startAutoRefresh();
    }

    // Hide the banner ad
    public void hideBanner() {
        if (adView == null) {
            return;
        }
        if (!MainApplication.config.ad) return;
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
    }
}
