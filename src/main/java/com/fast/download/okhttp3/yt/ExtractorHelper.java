/*
 * Wraps NewPipe extractor lookups in RxJava Singles, with an InfoCache in front of playlist and
 * stream lookups; searches are never cached. Each lookup runs when it is subscribed, and every
 * public method first rejects service id -1.
 */
package com.fast.download.okhttp3.yt;

import com.fast.download.StringFog;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;

public final class ExtractorHelper {

    private static final InfoCache cache = InfoCache.getInstance();

    private static void checkId(final int serviceId) {
        if (serviceId == -1) {
            throw new IllegalArgumentException(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public static <I extends Info> Maybe<I> fromCache(int serviceId, String url, InfoItem.InfoType type) {
        checkId(serviceId);
        return Maybe.defer(() -> {
            final Info info = cache.get(serviceId, url, type);
            if (info != null) {
                return Maybe.just((I) info);
            } else {
                return Maybe.empty();
            }
        });
    }

    /**
     * Every successful source result is written to the cache. With forceRefresh the entry is
     * removed right away, when this method runs, and the source is always used. Otherwise the
     * cached value is tried first, and the source is subscribed only on a miss, because concat
     * subscribes in order and firstElement stops after the first item.
     */
    private static <I extends Info> Single<I> withCache(boolean forceRefresh, int serviceId,
                                                        String url, InfoItem.InfoType type, Single<I> source) {
        checkId(serviceId);
        Single<I> wrapped = source.doOnSuccess(info -> cache.put(serviceId, url, info, type));
        if (forceRefresh) {
            cache.remove(serviceId, url, type);
        } else {
            // Prefer a cached result, otherwise fall back to the source
            wrapped = Maybe.concat(fromCache(serviceId, url, type),
                            wrapped.toMaybe())
                    .firstElement()
                    .toSingle();
        }
        return wrapped;
    }

    public static Single<PlaylistInfo> getPlaylistInfo(int serviceId, String url, boolean forceRefresh) {
        checkId(serviceId);
        return withCache(forceRefresh,
                serviceId,
                url,
                InfoItem.InfoType.PLAYLIST,
                Single.fromCallable(() -> PlaylistInfo.getInfo(NewPipe.getService(serviceId), url))
        );
    }

    /**
     * Not cached: each subscription sends a new search.
     */
    public static Single<SearchInfo> searchInfo(int serviceId, String query, List<String> contentFilter, String sortFilter) {
        checkId(serviceId);
        return Single.fromCallable(() -> SearchInfo.getInfo(
                        NewPipe.getService(serviceId),
                        NewPipe.getService(serviceId).getSearchQHFactory()
                                .fromQuery(query, contentFilter, sortFilter)
                )
        );
    }

    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceRefresh) {
        checkId(serviceId);
        return withCache(forceRefresh,
                serviceId,
                url,
                InfoItem.InfoType.STREAM,
                Single.fromCallable(() -> StreamInfo.getInfo(NewPipe.getService(serviceId), url))
        );
    }

}
