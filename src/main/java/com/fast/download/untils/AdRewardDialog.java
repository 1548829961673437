/*
 * Shows a modal dialog that offers a rewarded ad for one media item, then updates that same dialog
 * in place as the ad moves through loading, failure, reward or being closed. The positive button
 * registers this object as the ad listener. If the ad is ready it is shown at once; otherwise the
 * dialog shows a spinner, starts a load and arms a 10-second timeout on a main-thread handler. The
 * ad callbacks check for a null dialog, since they can arrive after it is gone. Dismissing the
 * dialog cancels the timeout, clears the listener and reports the outcome to the caller once.
 */
package com.fast.download.untils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fast.download.StringFog;
import com.fast.download.googleads.MaxRewardedAds;
import com.fast.download.okhttp3.ApiConstants;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import app.core.MainApplication;

import media.MediaItem;

public class AdRewardDialog implements MaxRewardedAds.MaxRewardLoadedInterface {
    public interface OnRewardCallback {
        void onRewarded();
        void onRewardFailed();
    }

    /**
     * Main-looper handler whose only job is the load timeout, so the failure screen is always
     * drawn on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAds ads;
    private MaterialDialog dialog;
    private boolean shouldShowAd = false;
    /**
     * Set by the timeout or by a load failure; on dismissal it selects onRewardFailed, but only
     * when rewarded is false.
     */
    private boolean failed = false;
    private boolean rewarded = false;
    /**
     * Set to null after dismissal, so each instance reports at most one outcome.
     */
    private OnRewardCallback callback;

    public AdRewardDialog(MaxRewardedAds ads, OnRewardCallback callback) {
        this.ads = ads;
        this.callback = callback;
    }

    private void showRewardedAd() {
        // Cancels the timeout first, so the pending failure runnable cannot replace the dialog
        // content while the ad plays. If the dialog is already gone, the ad is not shown.
        cancelTimeout();
        if (dialog == null) return;
        dialog.getProgressBar().setVisibility(View.GONE);
        ads.showAd();
    }

    private void showLoadFailed() {
        cancelTimeout();
        // Set before the null check, so the flag is recorded even when the dialog has already been
        // dropped.
        failed = true;
        if (dialog == null) return;
        
        dialog.getProgressBar().setVisibility(View.GONE);
        // Leaves only the negative button, so the user's only exit is to dismiss, which reports
        // onRewardFailed.
        dialog.setCancelable(false);
        dialog.setContent(StringFog.decrypt(new byte[]{}, new byte[]{}));
        dialog.setActionButton(DialogAction.POSITIVE, null);
        dialog.setActionButton(DialogAction.NEGATIVE, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    private void cancelTimeout() {
        // A null token removes every pending runnable on this handler, which here is only the
        // timeout.
        handler.removeCallbacksAndMessages(null);
    }

    // Treats the ad as failed if it has not loaded within 10 seconds
    private void scheduleTimeout() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadFailed();
            }
        }, 10000);
    }

    /**
     * Expects a non-null dialog, since it is reached only from the positive button. With both
     * buttons removed and cancel disabled, the user waits for a load, a failure or the timeout.
     */
    private void showLoading() {
        dialog.getProgressBar().setVisibility(View.VISIBLE);
        dialog.setCancelable(false);


        dialog.setContent(StringFog.decrypt(new byte[]{}, new byte[]{}));
        dialog.setActionButton(DialogAction.POSITIVE, null);
        dialog.setActionButton(DialogAction.NEGATIVE, null);

        scheduleTimeout();
    }

    private void onDialogDismissed() {
        try {
            if (dialog != null) {
                // Dismisses only if the dialog is still showing, and the catch swallows any error
                // from a dialog already torn down.
                if (dialog.isShowing()) dialog.dismiss();
                // Clearing the reference lets show() build a new dialog and turns later ad
                // callbacks into no-ops.
                dialog = null;
            }
        }catch (Throwable e) { }

        cancelTimeout();

        // Clears the listener on MaxRewardedAds.getInstance(), so it stops calling back into this
        // instance.
        MaxRewardedAds.getInstance().setListener(null);

        if (callback != null) {
            // rewarded takes precedence over failed. If neither is set (declined at the offer, or
            // ad closed without reward), no callback fires.
            if (rewarded) {
                callback.onRewarded();
            } else if (failed) {
                callback.onRewardFailed();
            }
        }

        callback = null;
    }

    @Override
    public void onLoaded() {
        // If the reward was already granted, a later load closes the dialog instead of playing
        // another ad.
        if (!rewarded) {
            showRewardedAd();
        }else {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    public void show(Activity activity, MediaItem mediaItem) {
        // Allows only one dialog per instance at a time.
        if (dialog != null) return;

        // autoDismiss(false) keeps the buttons from closing the dialog, so the negative handler
        // dismisses it explicitly. progress(true, 0) adds an indeterminate bar, which is hidden
        // again right after show().
        dialog = new MaterialDialog.Builder(activity)
                .title(mediaItem.title)
                .iconRes(R.drawable.icon_crown)
                .autoDismiss(false)
                .progress(true, 0)
                .positiveColorRes(R.color.colorpurple)
                .positiveText(activity.getString(R.string.watchad))
                .negativeText(activity.getString(R.string.update_later))
                .negativeColor(Color.GRAY)
                .content(activity.getString(R.string.adhint))
                .contentColorRes(R.color.colorPrimary)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onDialogDismissed();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The listener is set on each click, before the ready check, so callbacks
                        // from either path reach this object.
                        ads.setListener(AdRewardDialog.this);

                        if (ads.isReady()) {
                            ads.showAd();
                        } else {
                            showLoading();
                            ads.loadAd();
                        }
                    }
                })
                .show();

        dialog.getProgressBar().setVisibility(View.GONE);
    }

    @Override
    public void onFailed() {
        showLoadFailed();
    }

    @Override
    public void onRewarded() {
        rewarded = true;
        // Records the unlock in global ApiConstants state and copies the configured rewardpop
        // value there.
        ApiConstants.rewardUnlocked = true;
        ApiConstants.rewardPop = MainApplication.config.rewardpop;

        if (dialog != null) {
            dialog.getProgressBar().setVisibility(View.GONE);
            dialog.setCancelable(false);
            // Switches to a single negative button; dismissing from here reports onRewarded.
            dialog.setContent(StringFog.decrypt(new byte[]{}, new byte[]{}));
            dialog.setActionButton(DialogAction.POSITIVE, null);
            dialog.setActionButton(DialogAction.NEGATIVE, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onHidden() {
        // On close without a reward, failed stays false, so dismissing this screen reports neither
        // outcome.
        shouldShowAd = !rewarded;
        if (shouldShowAd && dialog != null) {
            dialog.getProgressBar().setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setContent(StringFog.decrypt(new byte[]{}, new byte[]{}));
            dialog.setActionButton(DialogAction.POSITIVE, null);
            dialog.setActionButton(DialogAction.NEGATIVE, StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }
}
