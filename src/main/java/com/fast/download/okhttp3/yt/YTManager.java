/*
 * Routes search, playlist and audio-loading requests to NewPipe extractor services, mostly YouTube
 * and for some calls SoundCloud, by creating a fresh YTSearch, YTPlaylist or YTGetAudios worker on
 * every call. Results come back through the nested listener interfaces; for searches and playlists
 * they arrive later, on the Android main thread. One shared instance is reached through
 * getInstance. init should run before any loading call, since it initializes NewPipe with a
 * downloader, localization and content country, and fills the values map.
 */
package com.fast.download.okhttp3.yt;

import android.content.Context;

import com.fast.download.StringFog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class YTManager {

    /**
     * These public keys are static, so each is computed once when the class loads; init uses them
     * as the keys of values.
     */
    public static String TOP_100_GLOBAL = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String TOP_100_US = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String TOP_ROCK_50 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String NEW_WEEK = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String NEW_50 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String NEW_20 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String MOOD_EVENING = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String MOOD_EASY = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static String MOOD_MELODY = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Filled only by init, which puts the same nine keys each time it runs, so a second call
     * overwrites entries rather than adding new ones.
     */
    public Map<String, String> values;
    private String unusedKeyA = StringFog.decrypt(new byte[]{}, new byte[]{});
    private String unusedKeyB = StringFog.decrypt(new byte[]{}, new byte[]{});

    private String unusedValue = StringFog.decrypt(new byte[]{}, new byte[]{});
    private String playlistId = StringFog.decrypt(new byte[]{}, new byte[]{});
    private String defaultPlaylistId = StringFog.decrypt(new byte[]{}, new byte[]{});

    private String searchPrefix = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static YTManager instance;

    private YTManager() {
        values = new HashMap<>();
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops a thread that waited on the lock from building a second instance.
     */
    public static YTManager getInstance() {
        if (instance == null) {
            synchronized (YTManager.class) {
                if (instance == null) {
                    instance = new YTManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds its own worker, so starting another load does not dispose an earlier
     * request; every listener passed in can still receive its own result.
     */
    public void loadAudios(String url, onAudiosListener listener) {
        new YTGetAudios().loadAudios(ServiceList.YouTube.getServiceId(), url, listener);
    }

    /**
     * Loads the playlist named by defaultPlaylistId; loadPlaylistAlt differs only in using
     * playlistId.
     */
    public void loadPlaylist(onSearchListener onSearchListener) {
        new YTPlaylist().loadPlaylist(ServiceList.YouTube.getServiceId(), defaultPlaylistId, onSearchListener);
    }

    public void init(Context context) {
        // Localization and content country are read from the Context through Constants, so
        // extraction follows the device's settings.
        NewPipe.init(DownloaderImpl.init(null), Constants.getLocalization(context), Constants.getContentCountry(context));
        values.put(TOP_100_GLOBAL, StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(TOP_100_US, StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(TOP_ROCK_50, StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(NEW_WEEK, StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(NEW_50, StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(NEW_20, StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(MOOD_EVENING, StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(MOOD_EASY, StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(MOOD_MELODY, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    public void loadPlaylistAlt(onSearchListener onSearchListener) {
        new YTPlaylist().loadPlaylist(ServiceList.YouTube.getServiceId(), playlistId, onSearchListener);
    }


    /**
     * The YouTube search methods differ only in the content-filter string they pass; each becomes
     * the single entry of the filter list in YTSearch.search.
     */
    public void searchWithFilter(String query, onSearchListener onSearchListener) {
        new YTSearch().search(ServiceList.YouTube.getServiceId(), query, StringFog.decrypt(new byte[]{}, new byte[]{}), onSearchListener);
    }


    /**
     * Same search flow, but against the SoundCloud service id, so results come from that service.
     */
    public void searchOtherService(String query, onSearchListener onSearchListener) {
        new YTSearch().search(ServiceList.SoundCloud.getServiceId(), query, StringFog.decrypt(new byte[]{}, new byte[]{}), onSearchListener);
    }

    /**
     * SoundCloud counterpart of loadAudios: the url is resolved by the SoundCloud service instead
     * of YouTube.
     */
    public void loadAudiosAlt(String url, onAudiosListener listener) {
        new YTGetAudios().loadAudios(ServiceList.SoundCloud.getServiceId(), url, listener);
    }


    public void searchWithOtherFilter(String query, onSearchListener onSearchListener) {
        new YTSearch().search(ServiceList.YouTube.getServiceId(), query, StringFog.decrypt(new byte[]{}, new byte[]{}), onSearchListener);
    }

    public void search(String query, onSearchListener onSearchListener) {
        new YTSearch().search(ServiceList.YouTube.getServiceId(), query, StringFog.decrypt(new byte[]{}, new byte[]{}), onSearchListener);
    }

    public void searchPlaylist(String query, onSearchListener onSearchListener) {
        // The query is appended to searchPrefix and the whole string is loaded as a playlist URL;
        // a null query becomes the text "null" through string concatenation.
        new YTPlaylist().loadPlaylist(ServiceList.YouTube.getServiceId(), searchPrefix + query, onSearchListener);
    }


    /**
     * YTSearch and YTPlaylist call exactly one of these methods for each finished request when a
     * listener is set, on the main thread; onSuccess may still receive an empty list after
     * filtering.
     */
    public interface onSearchListener {
        void onError();

        void onEmpty();

        void onSuccess(List<StreamInfoItem> t);
    }

    /**
     * Handed to YTGetAudios by loadAudios and loadAudiosAlt.
     */
    public interface onAudiosListener {
        void onError();

        void onSuccess(List<YTAudioBean> t);
    }

}
