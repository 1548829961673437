/*
 * Loads one playlist through ExtractorHelper on an IO thread, then, on the Android main thread,
 * turns the PlaylistInfo into a single listener call: onError for extraction errors or a failed
 * load, onEmpty when there are no items, or onSuccess with the items. An instance keeps only its
 * latest subscription and listener, so calling loadPlaylist again cancels the earlier request on
 * that instance.
 */
package com.fast.download.okhttp3.yt;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.search.SearchExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class YTPlaylist {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set to false when a request ends, whether it succeeded or failed; this class never sets it
     * to true.
     */
    public AtomicBoolean loading;
    private Disposable disposable;
    private YTManager.onSearchListener onSearchListener;

    public YTPlaylist() {
        loading = new AtomicBoolean();
    }

    private void handleError(final Throwable exception) {
        if (onSearchListener != null) {
            onSearchListener.onError();
        }
    }

    /**
     * Wired through doOnEvent, so it runs for both success and error, before handleResult or
     * handleError.
     */
    private void resetLoading(final PlaylistInfo infoItemsPage, final Throwable throwable) throws Exception {
        loading.set(false);
    }

    private void handleResult(@NonNull final PlaylistInfo result) {
        // A single NothingFoundException is treated as an empty result, not as a failure.
        if (!result.getErrors().isEmpty() && (result.getErrors().size() != 1 ||
                !(result.getErrors().get(0) instanceof SearchExtractor.NothingFoundException))) {
            if (onSearchListener != null) {
                onSearchListener.onError();
            }
            return;
        }
        // Example: errors holding just one NothingFoundException plus no items gives onEmpty; two
        // errors of any kind give onError even when items exist.
        List<StreamInfoItem> streamInfoItemList = result.getRelatedItems();
        if (streamInfoItemList == null || streamInfoItemList.size() == 0) {
            if (onSearchListener != null) {
                onSearchListener.onEmpty();
            }
            return;
        }
        if (onSearchListener != null) {
            // The list is already typed as StreamInfoItem, so the instanceof check keeps every
            // non-null element and drops only null entries.
            List<StreamInfoItem> temps = new ArrayList<>();
            for (int i = 0; i < streamInfoItemList.size(); i++) {
                if (streamInfoItemList.get(i) instanceof StreamInfoItem) {
                    temps.add(streamInfoItemList.get(i));
                }
            }
            onSearchListener.onSuccess(temps);
        }
    }

    public void loadPlaylist(final int serviceId, final String url, YTManager.onSearchListener onSearchListener) {
        // The listener is replaced before the old subscription is disposed, so the disposed
        // request's result never reaches either listener.
        this.onSearchListener = onSearchListener;
        if (disposables != null) {
            disposables.clear();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        // subscribeOn moves the network work off the main thread, and observeOn makes every
        // handler, and so every listener callback, run on the main thread.
        disposable = ExtractorHelper.getPlaylistInfo(serviceId, url, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((result, throwable) -> resetLoading(result, throwable))
                .subscribe((result) -> handleResult(result), (throwable) -> handleError(throwable));
    }
}
