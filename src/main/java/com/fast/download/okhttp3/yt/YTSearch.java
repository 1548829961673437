/*
 * Runs one search through ExtractorHelper.searchInfo with a single content filter on an IO thread,
 * and reports the outcome on the Android main thread as onError, onEmpty or onSuccess. Successful
 * results are narrowed to video and audio stream items before they reach the listener. Each
 * instance tracks only its latest request: a new call to search replaces the listener and disposes
 * the previous subscription. The nine public filter strings are static finals, computed once when
 * the class loads.
 */
package com.fast.download.okhttp3.yt;

import androidx.annotation.NonNull;

import com.fast.download.StringFog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.search.SearchExtractor;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class YTSearch {
    public static final String firstFilter = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String secondFilter = StringFog.decrypt(new byte[]{},
            new byte[]{});
    public static final String thirdFilter = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String fourthFilter = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String fifthFilter = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String sixthFilter = StringFog.decrypt(new byte[]{},
            new byte[]{});
    public static final String seventhFilter = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String eighthFilter = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ninthFilter = StringFog.decrypt(new byte[]{}, new byte[]{});

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set to false when a request ends, on success or error; nothing in this class sets it to
     * true.
     */
    public AtomicBoolean loading = new AtomicBoolean();
    private Disposable disposable;
    private YTManager.onSearchListener onSearchListener;

    private void handleError(final Throwable exception) {
        if (onSearchListener != null) {
            onSearchListener.onError();
        }
    }

    /**
     * Called through doOnEvent for both outcomes, ahead of handleResult or handleError.
     */
    private void resetLoading(final SearchInfo infoItemsPage, final Throwable throwable) throws Exception {
        loading.set(false);
    }

    private void handleResult(@NonNull final SearchInfo result) {
        // A single NothingFoundException is treated as an empty result, not as a failure.
        if (!result.getErrors().isEmpty() && (result.getErrors().size() != 1 ||
                !(result.getErrors().get(0) instanceof SearchExtractor.NothingFoundException))) {
            if (onSearchListener != null) {
                onSearchListener.onError();
            }
            return;
        }
        // Same error rule as the check above: a lone NothingFoundException with no items yields
        // onEmpty, while any other error set yields onError regardless of the items.
        List<InfoItem> infoItemList = result.getRelatedItems();
        if (infoItemList == null || infoItemList.size() == 0) {
            if (onSearchListener != null) {
                onSearchListener.onEmpty();
            }
            return;
        }
        if (onSearchListener != null) {
            // Keeps only StreamInfoItem entries of type VIDEO_STREAM or AUDIO_STREAM. Example:
            // results [video, channel, live stream, audio] produce onSuccess with [video, audio].
            // If every entry is dropped, onSuccess still fires with an empty list rather than
            // onEmpty.
            List<StreamInfoItem> temps = new ArrayList<>();
            for (int i = 0; i < infoItemList.size(); i++) {
                if (infoItemList.get(i) instanceof StreamInfoItem) {
                    StreamInfoItem temp = (StreamInfoItem) infoItemList.get(i);
                    if (temp.getStreamType() == StreamType.VIDEO_STREAM || temp.getStreamType() == StreamType.AUDIO_STREAM) {
                        temps.add(temp);
                    }
                }
            }
            onSearchListener.onSuccess(temps);
        }
    }


    /**
     * Here url carries the search text; the filter string becomes the only entry of the
     * content-filter list.
     */
    public void search(final int serviceId, final String url, String filter, YTManager.onSearchListener onSearchListener) {

        this.onSearchListener = onSearchListener;

        List<String> contentFilter = new ArrayList<>(1);
        // A null filter is stored as a null element rather than giving an empty list.
        contentFilter.add(filter);

        if (disposables != null) {
            disposables.clear();
        }
        // Disposing the previous subscription stops its result from being delivered, so only the
        // newest search on this instance reports back.
        if (disposable != null) {
            disposable.dispose();
        }
        // Work runs on the IO scheduler, and results and errors are observed on the main thread,
        // so listener callbacks may update the UI directly.
        disposable = ExtractorHelper.searchInfo(serviceId, url, contentFilter, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((result, throwable) -> resetLoading(result, throwable))
                .subscribe((result) -> handleResult(result), (throwable) -> handleError(throwable));
    }
}
