/*
 * Fetches track lists from a remote music API through the JamMusicApi Retrofit service, turns the
 * available tracks into MediaItem objects and fills in artist names. Results reach the Android
 * main thread through JamCallback. search and loadAllTracks each cancel the previous request and
 * run a blocking worker (searchTracks or queryTracks) on the RxJava io scheduler. They then
 * translate the worker's CallBean into onSuccess or onEmpty. Artist names live in a static map
 * shared by every instance, so names fetched by one call are reused by later calls.
 */
package com.fast.download.okhttp3;

import androidx.collection.LongSparseArray;

import com.fast.download.StringFog;
import com.fast.download.bean.jm.JamArtist;
import com.fast.download.bean.jm.JamTrack;
import com.fast.download.untils.Timeutils;

import media.MediaItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class JamApi {

    /**
     * Static cache from artist id to artist name, shared by all JamApi instances and filled after
     * each successful artists lookup; a null value means no name is known yet.
     */
    private static LongSparseArray<String> artistNames = new LongSparseArray<>();
    /**
     * Subscription of the request in flight; replaced by each load or search and disposed by
     * cancel.
     */
    private Disposable disposable;
    private JamMusicApi api;

    /**
     * Takes the JamMusicApi service from the ApiServiceManager singleton.
     */
    public JamApi() {
        api = ApiServiceManager.getInstance().getJamMusicApi();
    }

    /**
     * Callbacks arrive on the main thread. onEmpty(true) means the server answered but no usable
     * track was left; onEmpty(false) means the request failed through an HTTP error, a missing
     * body or an exception.
     */
    public interface JamCallback {
        void onSuccess(List<MediaItem> songs);
        void onEmpty(boolean isEmpty);
    }

    /**
     * Runs queryTracks off the main thread and delivers the outcome. Unlike search, it shuffles
     * the songs list before onSuccess, so the order varies between calls with the same offset. A
     * null callback still runs the request but drops the result.
     */
    private void loadTracks(long tagId, int limit, int offset, JamCallback callback) {
        // Disposing the earlier subscription keeps its callback from firing after this newer
        // request starts, so results of two loads do not interleave.
        cancel();
        disposable = Observable.fromCallable(() -> queryTracks(tagId, limit, offset))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.error) {
                        if (callback != null) callback.onEmpty(false);
                    } else if (bean.empty) {
                        if (callback != null) callback.onEmpty(true);
                    } else {
                        if (callback != null) {
                            // Shuffle the loaded tracks
                            if (bean.songs != null) {
                                Collections.shuffle(bean.songs);
                            }
                            callback.onSuccess(bean.songs);
                        }
                    }
                }, e -> {
                    // Any exception thrown inside queryTracks, such as an IOException from
                    // execute, ends here and is reported as a failure, not as an empty result.
                    e.printStackTrace();
                    if (callback != null) callback.onEmpty(false);
                });
    }

    /**
     * Blocking search; it must not run on the main thread because both Retrofit calls use execute.
     * It returns error for a non-2xx response or a missing body, and empty when no track is left
     * after filtering. Otherwise it returns the songs, with artist names filled in when the
     * artists lookup succeeds.
     */
    private CallBean searchTracks(String query, int limit) throws Exception {
        CallBean callBean = new CallBean();
        // The type and identities query values come from StringFog constants.
        Call<List<JamTrack>> call = api.searchTracks(query, StringFog.decrypt(new byte[]{}, new byte[]{}), limit,
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        Response<List<JamTrack>> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            callBean.error = true;
            return callBean;
        }
        List<JamTrack> slist = response.body();
        if (slist.isEmpty()) {
            callBean.empty = true;
            callBean.error = false;
            return callBean;
        }

        final List<MediaItem> songs = new ArrayList<>();
        List<Long> artistIdsToFetch = new ArrayList<>();

        for (JamTrack track : slist) {
            // Tracks flagged unavailable are dropped, so a page of only unavailable tracks ends as
            // empty, not error.
            if (track.isUnavailable()) continue;

            // An artist id with no cached name is queued for the artists lookup and stored with a
            // null placeholder.
            if (artistNames.get(track.artistId) == null) {
                artistNames.put(track.artistId, null);
                artistIdsToFetch.add(track.artistId);
            }

            MediaItem song = new MediaItem();
            song.id = Long.toString(track.id);
            song.artistId = track.artistId;
            song.image = track.getCover();
            // listenUrl and downloadUrl both get the same stream URL.
            song.listenUrl = track.getStreamUrl();
            song.duration = Timeutils.formatDuration(track.duration);
            song.downloadUrl = track.getStreamUrl();
            song.title = track.name;
            song.channel = 1;
            songs.add(song);
        }

        if (songs.isEmpty()) {
            callBean.empty = true;
            callBean.error = false;
            return callBean;
        }

        callBean.songs = songs;

        // When every artist already has a cached name, no second request is made and names are
        // copied from the cache.
        if (artistIdsToFetch.isEmpty()) {
            for (MediaItem song : songs) {
                song.artistName = artistNames.get(song.artistId);
            }
            return callBean;
        }

        // One request carries all queued ids.
        Call<List<JamArtist>> artistCall = api.getArtists(artistIdsToFetch);
        Response<List<JamArtist>> artistResponse = artistCall.execute();
        List<JamArtist> artists = artistResponse.body();

        // If the artists request fails or returns nothing, the songs are still returned without
        // artistName and no error is reported. An IOException from execute, however, propagates
        // and fails the whole call.
        if (artistResponse.isSuccessful() && artists != null && !artists.isEmpty()) {
            for (JamArtist a : artists) {
                // Names are cached under the id the server returns, so an artist missing from the
                // reply keeps its null placeholder.
                artistNames.put(a.id, a.name);
            }
            for (MediaItem song : songs) {
                song.artistName = artistNames.get(song.artistId);
            }
        }
        return callBean;
    }

    /**
     * Same pipeline as searchTracks but for the plain track listing. A positive tagId selects
     * getTracksByTag, and any other value (loadAllTracks passes -1) selects getTracks. limit and
     * offset are passed through as paging parameters.
     */
    private CallBean queryTracks(long tagId, int limit, int offset) throws Exception {
        CallBean callBean = new CallBean();

        Call<List<JamTrack>> call;
        if (tagId > 0) {
            call = api.getTracksByTag(StringFog.decrypt(new byte[]{}, new byte[]{}), tagId, limit, offset);
        } else {
            call = api.getTracks(StringFog.decrypt(new byte[]{}, new byte[]{}), limit, offset);
        }

        Response<List<JamTrack>> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            callBean.error = true;
            return callBean;
        }
        List<JamTrack> slist = response.body();
        if (slist.isEmpty()) {
            callBean.empty = true;
            callBean.error = false;
            return callBean;
        }

        final List<MediaItem> songs = new ArrayList<>();
        List<Long> artistIdsToFetch = new ArrayList<>();

        for (JamTrack track : slist) {
            if (track.isUnavailable()) continue;

            if (artistNames.get(track.artistId) == null) {
                artistNames.put(track.artistId, null);
                artistIdsToFetch.add(track.artistId);
            }

            MediaItem song = new MediaItem();
            song.id = Long.toString(track.id);
            song.artistId = track.artistId;
            song.image = track.getCover();
            song.listenUrl = track.getStreamUrl();
            song.duration = Timeutils.formatDuration(track.duration);
            song.downloadUrl = track.getStreamUrl();
            song.title = track.name;
            song.channel = 1;
            songs.add(song);
        }

        if (songs.isEmpty()) {
            callBean.empty = true;
            callBean.error = false;
            return callBean;
        }

        callBean.songs = songs;

        if (artistIdsToFetch.isEmpty()) {
            for (MediaItem song : songs) {
                song.artistName = artistNames.get(song.artistId);
            }
            return callBean;
        }

        Call<List<JamArtist>> artistCall = api.getArtists(artistIdsToFetch);
        Response<List<JamArtist>> artistResponse = artistCall.execute();
        List<JamArtist> artists = artistResponse.body();

        if (artistResponse.isSuccessful() && artists != null && !artists.isEmpty()) {
            for (JamArtist a : artists) {
                artistNames.put(a.id, a.name);
            }
            for (MediaItem song : songs) {
                song.artistName = artistNames.get(song.artistId);
            }
        }

        return callBean;
    }

    /**
     * Loads one page of tracks without a tag filter; -1 steers queryTracks to the untagged
     * endpoint.
     */
    public void loadAllTracks(int limit, int offset, JamCallback cb) {
        loadTracks(-1, limit, offset, cb);
    }

    /**
     * Does nothing when no request was started, and disposing an already disposed subscription has
     * no further effect.
     */
    public void cancel() {
        if (disposable != null) disposable.dispose();
    }

    /**
     * Runs searchTracks off the main thread with the same result mapping as loadTracks, but the
     * songs keep the server's order.
     */
    public void search(String query, int limit, JamCallback cb) {
        cancel();
        disposable = Observable.fromCallable(() -> searchTracks(query, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.error) {
                        if (cb != null) cb.onEmpty(false);
                    } else if (bean.empty) {
                        if (cb != null) cb.onEmpty(true);
                    } else {
                        if (cb != null) cb.onSuccess(bean.songs);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (cb != null) cb.onEmpty(false);
                });
    }

    /**
     * Result of one worker call. error is checked before empty, and songs is set only when neither
     * applies.
     */
    private static class CallBean {
        private boolean error;
        private boolean empty;
        private List<MediaItem> songs;
    }

}
