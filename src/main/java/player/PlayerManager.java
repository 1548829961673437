/*
 * Holds one static play queue and at most one MediaPlayer, and tells a single listener of every
 * change. next, previous and song completion pick the following index through the stored
 * PlaybackMode. Each play bumps a request counter and releases the old player. Callbacks from
 * YouTube lookups and from MediaPlayer compare the counter they captured with the current one, so
 * results of a superseded request are dropped.
 */
package player;

import android.media.MediaPlayer;

import com.fast.download.okhttp3.yt.YTAudioBean;
import com.fast.download.okhttp3.yt.YTManager;
import com.fast.download.untils.Constants;
import com.fast.download.untils.ToastUtils;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.MainApplication;
import media.MediaItem;
import playback.PlaybackMode;

/** Plays one list of songs with android.media.MediaPlayer and tells the player bar of changes. */
public class PlayerManager {

    public interface Listener {
        void onStateChanged();
    }

    /**
     * Holds a copy of the list given to playAt; index points into it and is -1 before anything has
     * played.
     */
    private static final List<MediaItem> queue = new ArrayList<>();
    private static int index = -1;
    /**
     * Incremented on each play. Async callbacks keep the value they started with and act only
     * while it is still current.
     */
    private static int request = 0;
    private static MediaPlayer player;
    /**
     * True only from the current player's onPrepared until the next release. Position, duration,
     * toggle and seek touch the player only while it is set.
     */
    private static boolean prepared;
    private static boolean loading;
    private static PlaybackMode mode;
    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    /**
     * position must be a valid index of list, otherwise play's queue.get throws.
     */
    public static void playAt(List<MediaItem> list, int position) {
        queue.clear();
        queue.addAll(list);
        play(position);
    }

    public static MediaItem getCurrent() {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    public static boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public static boolean isLoading() {
        return loading;
    }

    /** Milliseconds played, 0 before the song is prepared. */
    public static int getPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public static int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public static void toggle() {
        if (!prepared) return;
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        notifyChanged();
    }

    public static void seekTo(int millis) {
        if (prepared) player.seekTo(millis);
    }

    public static void next() {
        if (!queue.isEmpty()) play(getMode().next(index, queue.size()));
    }

    public static void previous() {
        if (!queue.isEmpty()) play(getMode().previous(index, queue.size()));
    }

    public static PlaybackMode getMode() {
        if (mode == null) mode = Constants.getPlaybackMode();
        return mode;
    }

    public static void switchMode() {
        mode = getMode().nextMode();
        Constants.setPlaybackMode(mode);
        notifyChanged();
    }

    private static void play(int position) {
        index = position;
        int current = ++request;
        release();
        loading = true;
        notifyChanged();
        MediaItem item = queue.get(position);
        // A YouTube song not saved locally has only a page URL, so the first audio stream from
        // YTManager is played. An empty result counts as a failure.
        if (item.channel == 9 && item.location == null) {
            YTManager.getInstance().loadAudios(item.listenUrl, new YTManager.onAudiosListener() {
                @Override
                public void onError() {
                    if (current == request) fail();
                }

                @Override
                public void onSuccess(List<YTAudioBean> beans) {
                    if (current != request) return;
                    if (beans.isEmpty()) {
                        fail();
                    } else {
                        start(beans.get(0).url, current);
                    }
                }
            });
        } else {
            // Downloaded songs play from location plus fileName, and the others stream their
            // listen URL.
            start(item.location != null ? new File(item.location, item.fileName).getPath() : item.listenUrl, current);
        }
    }

    private static void start(String source, int current) {
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            if (current != request) return;
            prepared = true;
            loading = false;
            p.start();
            notifyChanged();
        });
        // Completion does not check the request counter. SINGLE replays the same index; otherwise
        // play advances, so in LOOP index 2 of 3 goes to 0.
        mp.setOnCompletionListener(p -> play(getMode().afterCompletion(index, queue.size())));
        mp.setOnErrorListener((p, what, extra) -> {
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and start another song.
            if (current == request) fail();
            return true;
        });
        try {
            mp.setDataSource(source);
            mp.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    private static void fail() {
        release();
        loading = false;
        ToastUtils.showLongText(MainApplication.getInstance().getString(R.string.play_failed));
        notifyChanged();
    }

    private static void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static void notifyChanged() {
        if (listener != null) listener.onStateChanged();
    }
}
