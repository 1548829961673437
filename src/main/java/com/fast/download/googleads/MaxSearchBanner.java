package com.fast.download.googleads;

import android.view.View;

import com.applovin.mediation.ads.MaxAdView;

/** The banner of the search tab; the tab hides and destroys it when its view goes. */
public class MaxSearchBanner {
    private static final MaxSearchBanner instance = new MaxSearchBanner();
    private MaxAdView adView;

    public static MaxSearchBanner getInstance() {
        return instance;
    }

    public void hide() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
