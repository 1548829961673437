/*
 * Main screen: a ViewPager of four pages kept in step with the bottom navigation, a search box
 * that opens SearchActivity, and a player bar that mirrors PlayerManager. PlayerManager calls
 * onStateChanged after this activity registers in onCreate, and the registration is cleared in
 * onDestroy. onStateChanged redraws the bar and restarts a handler ticker that refreshes the
 * progress every 500 ms only while a song plays. The download button resolves a source URL,
 * fetches the file on Utils.executor and returns to the UI thread to add the song to the saved
 * items.
 */
package app.charts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.fast.download.dialog.LeaveDialog;
import com.fast.download.googleads.MaxDownloadInterstitial;
import com.fast.download.okhttp3.yt.YTAudioBean;
import com.fast.download.okhttp3.yt.YTManager;
import com.fast.download.untils.Constants;
import com.fast.download.untils.ImageHelper;
import com.fast.download.untils.ShareUtils;
import com.fast.download.untils.Timeutils;
import com.fast.download.untils.ToastUtils;
import com.fast.download.untils.Utils;
import com.fast.download.worker.library.LibraryFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import charts.ChartsConfig;
import media.MediaItem;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import player.PlayerManager;
import playback.PlaybackMode;

/** The main screen: four tabs, the floating search box and the player bar. */
public class PlayerActivity extends AppCompatActivity implements PlayerManager.Listener {
    /** True while the main screen exists, so the splash can go straight to it. */
    public static boolean sIsInActivity = false;

    ViewPager mainViewpager;
    BottomNavigationView navigation;
    ImageView imageIv;
    TextView titleTv;
    TextView textViewProgress;
    AppCompatSeekBar seekBarProgress;
    TextView textViewDuration;
    ImageView playModeToggle;
    ImageView playOrPauseIv;
    MaterialProgressBar loadingV;
    ImageView lastIv;
    ImageView nextIv;
    ImageView downloadIv;
    FloatingSearchView mSearchView;

    private Unbinder unbinder;
    /**
     * Runs on the main thread; onDestroy removes every pending tick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            showProgress();
            // The ticker reposts itself only while playing, so pausing ends the loop after one
            // last refresh.
            if (PlayerManager.isPlaying()) handler.postDelayed(this, 500);
        }
    };
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Holds the image URL last shown, so a state change with the same image does not load it
     * again.
     */
    private String shownImage;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PlayerActivity.class);
        // A context that is not an Activity has no task to start in, so it needs NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        unbinder = ButterKnife.bind(this);
        sIsInActivity = true;

        // The pages are created once and kept in this list. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, which
        // BaseFragment's lazy loading relies on.
        List<Fragment> pages = Arrays.asList(new ChartsFragment(), new SearchFragment(),
                SongListFragment.newInstance(0), new LibraryFragment());
        mainViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        navigation.setOnNavigationItemSelectedListener((MenuItem item) -> {
            // The tapped item's menu index becomes the page index, so the menu order must match
            // the page list.
            for (int i = 0; i < navigation.getMenu().size(); i++) {
                if (navigation.getMenu().getItem(i) == item) mainViewpager.setCurrentItem(i);
            }
            return true;
        });
        mainViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the navigation in step when the user swipes; this expects a menu item for
                // each page.
                navigation.getMenu().getItem(position).setChecked(true);
            }
        });
        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
            }

            @Override
            public void onSearchAction(String currentQuery) {
                // Empty queries are ignored.
                if (!TextUtils.isEmpty(currentQuery)) SearchActivity.launch(PlayerActivity.this, currentQuery);
            }
        });

        playOrPauseIv.setOnClickListener(v -> PlayerManager.toggle());
        lastIv.setOnClickListener(v -> PlayerManager.previous());
        nextIv.setOnClickListener(v -> PlayerManager.next());
        playModeToggle.setOnClickListener(v -> PlayerManager.switchMode());
        downloadIv.setOnClickListener(v -> download());
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls from showProgress come with fromUser
                // false and do not seek.
                if (fromUser) PlayerManager.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        PlayerManager.setListener(this);
        // Draws the current state at once instead of waiting for the first callback.
        onStateChanged();
        MaxDownloadInterstitial.getInstance().initAd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sIsInActivity = false;
        handler.removeCallbacksAndMessages(null);
        // Clearing the listener stops PlayerManager from calling into this destroyed activity.
        PlayerManager.setListener(null);
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        LeaveDialog dialog = new LeaveDialog();
        List<MediaItem> items = Constants.getItems();
        // The dialog shows how many songs are saved, 0 when the list is null.
        dialog.setCount(items == null ? 0 : items.size());
        dialog.setOnSelectListner(new LeaveDialog.OnexitListner() {
            @Override
            public void onExitClicked() {
                finish();
            }

            @Override
            public void onRateClicked() {
                ShareUtils.openStoreLink(PlayerActivity.this, getPackageName());
            }
        });
        dialog.show(getSupportFragmentManager(), "leave");
    }

    @Override
    public void onStateChanged() {
        // Returns when the views are not bound, such as after onDestroy unbinds them.
        if (titleTv == null) return;
        MediaItem item = PlayerManager.getCurrent();
        titleTv.setText(item == null ? "" : item.title);
        String image = item == null ? null : item.getImage();
        // The image is loaded only when a non-empty URL differs from the one shown.
        if (!TextUtils.isEmpty(image) && !image.equals(shownImage)) {
            ImageHelper.loadImage(imageIv, image, this, 48, 48);
        }
        shownImage = image;
        // While loading, the spinner takes the play button's place, and the button stays invisible
        // so the layout does not shift.
        loadingV.setVisibility(PlayerManager.isLoading() ? View.VISIBLE : View.GONE);
        playOrPauseIv.setVisibility(PlayerManager.isLoading() ? View.INVISIBLE : View.VISIBLE);
        playOrPauseIv.setImageResource(PlayerManager.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        PlaybackMode mode = PlayerManager.getMode();
        // SINGLE and SHUFFLE each get their own icon, and any other mode gets the rotate icon.
        playModeToggle.setImageResource(mode == PlaybackMode.SINGLE ? android.R.drawable.ic_menu_revert
                : mode == PlaybackMode.SHUFFLE ? android.R.drawable.ic_menu_sort_by_size
                : android.R.drawable.ic_menu_rotate);
        // The progress ticks only while a song plays.
        handler.removeCallbacks(progressTicker);
        // Refreshes the progress now; the tick repeats only if a song is playing.
        progressTicker.run();
    }

    private void showProgress() {
        int duration = PlayerManager.getDuration();
        int position = PlayerManager.getPosition();
        seekBarProgress.setMax(duration);
        seekBarProgress.setProgress(position);
        // Milliseconds are divided by 1000 before formatting, so 83500 gives 83.
        textViewProgress.setText(Timeutils.formatDuration(position / 1000));
        textViewDuration.setText(Timeutils.formatDuration(duration / 1000));
    }

    /** Saves the current song into the music folder: a YouTube song from its first audio stream. */
    private void download() {
        MediaItem item = PlayerManager.getCurrent();
        if (item == null) {
            ToastUtils.showLongText(getString(R.string.no_song));
        } else if (item.channel == 9) {
            YTManager.getInstance().loadAudios(item.listenUrl, new YTManager.onAudiosListener() {
                @Override
                public void onError() {
                    ToastUtils.showLongText(getString(R.string.download_failed));
                }

                @Override
                public void onSuccess(List<YTAudioBean> beans) {
                    if (beans.isEmpty()) {
                        ToastUtils.showLongText(getString(R.string.no_source));
                    } else {
                        save(item, beans.get(0).url);
                    }
                }
            });
        } else if (TextUtils.isEmpty(item.downloadUrl)) {
            ToastUtils.showLongText(getString(R.string.no_source));
        } else {
            save(item, item.downloadUrl);
        }
    }

    private void save(MediaItem item, String url) {
        File dir = new File(ChartsConfig.getSettings().getMusicDir());
        // Query and fragment are removed first. An extension is kept only when the last dot
        // follows the last slash and three characters follow it: ".../song.m4a?x=1" gives ".m4a",
        // while ".../a.flac" and ".../v1.2/track" give ".mp3".
        String path = url.replaceAll("[?#].*", "");
        int dot = path.lastIndexOf('.');
        String extension = dot > path.lastIndexOf('/') && path.length() - dot == 4 ? path.substring(dot) : ".mp3";
        // Characters not allowed in file names become "_", so "AC/DC: Live" is saved as "AC_DC_
        // Live.mp3".
        String fileName = item.title.replaceAll("[\\\\/:*?\"<>|]", "_") + extension;
        // The network call and file write run on the executor; only the result goes back to the UI
        // thread.
        Utils.executor.execute(() -> {
            boolean saved = false;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A failed response, a missing body or a music folder that cannot be created
                // leaves saved false, as does any thrown exception.
                if (response.isSuccessful() && response.body() != null && (dir.isDirectory() || dir.mkdirs())) {
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    saved = true;
                }
            } catch (Exception ignored) {
            }
            // The lambda needs an effectively final copy of the result.
            boolean done = saved;
            runOnUiThread(() -> onSaved(item, dir, fileName, done));
        });
    }

    private void onSaved(MediaItem item, File dir, String fileName, boolean saved) {
        if (!saved) {
            ToastUtils.showLongText(getString(R.string.download_failed));
            return;
        }
        // The item records where its file now is before it is added to the saved list.
        item.location = dir.getAbsolutePath();
        item.fileName = fileName;
        item.downloadStats = 2;
        List<MediaItem> items = Constants.getItems();
        if (items == null) items = new ArrayList<>();
        items.add(item);
        Constants.saveItems(items);
        // The Library scans again the next time it shows.
        Constants.libraryScanNeeded = true;
        ToastUtils.showLongText(getString(R.string.downloaded));
        // The interstitial is shown only after a successful save.
        MaxDownloadInterstitial.getInstance().showAd();
    }
}
