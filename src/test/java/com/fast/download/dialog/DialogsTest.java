/*
 * Checks the app's dialogs on a bare AppCompatActivity that is rebuilt before each test.
 * LeaveDialog maps a count to a need figure and a profile icon, and PromptDialog opens the web app
 * URL or the store page. SoundDialog reports the picked option and removes itself. AdRewardDialog
 * times out without an ad and reports its result only once dismissed. Dialog fragments need the
 * main looper idled before their views exist, and again before a result or removal can be seen.
 */
package com.fast.download.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fast.download.googleads.MaxRewardedAds;
import com.fast.download.okhttp3.ApiConstants;
import com.fast.download.untils.AdRewardDialog;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.charts.PromptDialog;
import app.core.MainApplication;
import media.MediaItem;

/** The dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The tag includes the count so the several dialogs shown in one test do not share a tag;
     * idling creates the view that is returned.
     */
    private View showLeave(long count) {
        LeaveDialog dialog = new LeaveDialog();
        dialog.setCount(count);
        dialog.show(activity.getSupportFragmentManager(), "leave" + count);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    @Test
    public void leaveDialogCountsToTheNextLevel() {
        // Each row is count, expected need text and expected profile drawable: for example 9 gives
        // 1 and icon1, 10 gives 10 and icon2, 50 gives 50 and icon4.
        int[][] cases = {{9, 1, R.drawable.icon1}, {10, 10, R.drawable.icon2}, {49, 1, R.drawable.icon3},
                {50, 50, R.drawable.icon4}, {999, 1, R.drawable.icon5}};
        for (int[] c : cases) {
            View view = showLeave(c[0]);
            assertEquals(String.valueOf(c[1]), ((TextView) view.findViewById(R.id.needtv)).getText().toString());
            ImageView profile = view.findViewById(R.id.profileiv);
            assertEquals(c[2], shadowOf(profile.getDrawable()).getCreatedFromResId());
        }
        // At 1000 the need text is made INVISIBLE rather than given a value.
        assertEquals(View.INVISIBLE, showLeave(1000).findViewById(R.id.needtv).getVisibility());
    }

    @Test
    public void promptOpensTheWebAppOrTheStoreAndCancelCloses() {
        // With webappurl set, the confirm button opens that URL and cancel closes the dialog.
        MainApplication.config.webappurl = "https://example.org/app";
        new PromptDialog().showPromptDialog(activity, null, false, "Update");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertEquals("https://example.org/app", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnCancle).performClick();
        assertFalse(dialog.isShowing());

        // With an empty webappurl and the flag true, cancel is hidden and confirm opens the store
        // details page for this package.
        MainApplication.config.webappurl = "";
        new PromptDialog().showPromptDialog(activity, null, true, "Update");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancle).getVisibility());
        dialog.findViewById(R.id.btn_dialog).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void soundDialogShowsItsTitleReportsTheOptionAndCloses() {
        List<Integer> picked = new ArrayList<>();
        SoundDialog dialog = new SoundDialog();
        dialog.setTitle("Set as");
        // The listener collects each picked option: clicking common3_ll must report 3 and remove
        // the fragment tagged "sound".
        dialog.setOnSelectListner(picked::add);
        dialog.show(activity.getSupportFragmentManager(), "sound");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Set as", ((TextView) dialog.getView().findViewById(R.id.title_tv)).getText().toString());
        dialog.getView().findViewById(R.id.common3_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3), picked);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sound"));
    }

    /**
     * JUnit makes a new test instance per method, so this list starts empty in each reward test.
     */
    private final List<String> rewardResults = new ArrayList<>();

    /**
     * Shows the reward dialog for a titled song and presses the positive button, which is the step
     * the timeout and reward tests follow.
     */
    private MaterialDialog watch(AdRewardDialog reward) {
        MediaItem song = new MediaItem();
        song.title = "Morning Light";
        reward.show(activity, song);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    private AdRewardDialog newReward() {
        return new AdRewardDialog(MaxRewardedAds.getInstance(), new AdRewardDialog.OnRewardCallback() {
            @Override
            public void onRewarded() {
                rewardResults.add("rewarded");
            }

            @Override
            public void onRewardFailed() {
                rewardResults.add("failed");
            }
        });
    }

    @Test
    public void rewardDialogFailsWhenNoAdLoadsWithinTenSeconds() {
        // With no ad loaded, the progress bar is still shown at 9 s and gone by 11 s, but "failed"
        // is only reported after dismiss.
        MaterialDialog dialog = watch(newReward());
        assertEquals(View.VISIBLE, dialog.getProgressBar().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, dialog.getProgressBar().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, dialog.getProgressBar().getVisibility());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), rewardResults);
    }

    @Test
    public void rewardDialogReportsTheRewardOnDismiss() {
        AdRewardDialog reward = newReward();
        MaterialDialog dialog = watch(reward);
        // Calling onRewarded sets ApiConstants.rewardUnlocked at once, while the callback waits
        // until the dialog is dismissed.
        reward.onRewarded();
        assertTrue(ApiConstants.rewardUnlocked);
        assertTrue(rewardResults.isEmpty());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("rewarded"), rewardResults);
    }
}
