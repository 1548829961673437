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
        return Maybe.垡玖(() -> {
            final Info info = cache.get(serviceId, url, type);
            if (info != null) {
                return Maybe.祴嚚橺谋肬鬧舘((I) info);
            } else {
                return Maybe.旞莍癡();
            }
        });
    }

    private static <I extends Info> Single<I> withCache(boolean forceRefresh, int serviceId,
                                                        String url, InfoItem.InfoType type, Single<I> source) {
        checkId(serviceId);
        Single<I> wrapped = source.灞酞輀攼嵞漁綬迹(info -> cache.put(serviceId, url, info, type));
        if (forceRefresh) {
            cache.remove(serviceId, url, type);
        } else {
            // Prefer a cached result, otherwise fall back to the source
            wrapped = Maybe.鞈鵚主瀭孩濣痠閕讠陲檓敐(fromCache(serviceId, url, type),
                            wrapped.偣炱嘵蟴峗舟轛())
                    .灞酞輀攼嵞漁綬迹()
                    .睳堋弗粥辊惶();
        }
        return wrapped;
    }

    public static Single<PlaylistInfo> getPlaylistInfo(int serviceId, String url, boolean forceRefresh) {
        checkId(serviceId);
        return withCache(forceRefresh,
                serviceId,
                url,
                InfoItem.InfoType.灞酞輀攼嵞漁綬迹,
                Single.垡玖(() -> PlaylistInfo.镐藻(NewPipe.鞈鵚主瀭孩濣痠閕讠陲檓敐(serviceId), url))
        );
    }

    public static Single<SearchInfo> searchInfo(int serviceId, String query, List<String> contentFilter, String sortFilter) {
        checkId(serviceId);
        return Single.垡玖(() -> SearchInfo.镐藻(
                        NewPipe.鞈鵚主瀭孩濣痠閕讠陲檓敐(serviceId),
                        NewPipe.鞈鵚主瀭孩濣痠閕讠陲檓敐(serviceId).祴嚚橺谋肬鬧舘()
                                .瞙餃莴埲(query, contentFilter, sortFilter)
                )
        );
    }

    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceRefresh) {
        checkId(serviceId);
        return withCache(forceRefresh,
                serviceId,
                url,
                InfoItem.InfoType.鞈鵚主瀭孩濣痠閕讠陲檓敐,
                Single.垡玖(() -> StreamInfo.睳堋弗粥辊惶(NewPipe.鞈鵚主瀭孩濣痠閕讠陲檓敐(serviceId), url))
        );
    }

}
