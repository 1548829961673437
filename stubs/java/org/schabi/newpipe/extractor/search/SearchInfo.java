// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.search;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class SearchInfo extends ListInfo<InfoItem> {

    private SearchInfo(int serviceId, String url, String name) {
        super(serviceId, url, name);
    }

    /**
     * Reads {items: [item]} from the search page; items of kind "playlist" or "channel" are kept as
     * plain items. No items at all is recorded as a NothingFoundException.
     */
    public static SearchInfo getInfo(StreamingService service, SearchQueryHandler query) throws Exception {
        JSONObject answer = fetch(query.getUrl());
        SearchInfo info = new SearchInfo(service.getServiceId(), query.getUrl(), query.getSearchString());
        JSONArray items = answer.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String kind = item.optString("kind", "stream");
            if (kind.equals("stream")) {
                info.getRelatedItems().add(StreamInfoItem.fromJson(service.getServiceId(), item));
            } else {
                info.getRelatedItems().add(new InfoItem(InfoItem.InfoType.valueOf(kind.toUpperCase()),
                        service.getServiceId(), item.optString("url"), item.optString("name"), null));
            }
        }
        if (info.getRelatedItems().isEmpty()) {
            info.addError(new SearchExtractor.NothingFoundException("Nothing found for " + query.getSearchString()));
        }
        return info;
    }
}
