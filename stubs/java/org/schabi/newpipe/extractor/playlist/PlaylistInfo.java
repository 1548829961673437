// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.playlist;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class PlaylistInfo extends ListInfo<StreamInfoItem> {

    private PlaylistInfo(int serviceId, String url, String name) {
        super(serviceId, url, name);
    }

    /** Reads {name, items: [stream item]} from the playlist's page. */
    public static PlaylistInfo getInfo(StreamingService service, String url) throws Exception {
        JSONObject answer = fetch(url);
        PlaylistInfo info = new PlaylistInfo(service.getServiceId(), url, answer.optString("name"));
        JSONArray items = answer.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            info.getRelatedItems().add(StreamInfoItem.fromJson(service.getServiceId(), items.getJSONObject(i)));
        }
        return info;
    }
}
