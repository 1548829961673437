// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;

public class StreamInfoItem extends InfoItem {
    private final StreamType streamType;
    private final String uploaderName;
    private final long duration;

    private StreamInfoItem(int serviceId, String url, String name, String thumbnailUrl, StreamType streamType,
                           String uploaderName, long duration) {
        super(InfoType.STREAM, serviceId, url, name, thumbnailUrl);
        this.streamType = streamType;
        this.uploaderName = uploaderName;
        this.duration = duration;
    }

    /** Reads {url, name, thumbnail, uploader, duration (seconds), type} of an answer. */
    public static StreamInfoItem fromJson(int serviceId, JSONObject item) {
        return new StreamInfoItem(serviceId, item.optString("url"), item.optString("name"),
                item.optString("thumbnail", null), StreamType.valueOf(item.optString("type", "VIDEO_STREAM")),
                item.optString("uploader"), item.optLong("duration", -1));
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    /** In seconds; -1 when unknown. */
    public long getDuration() {
        return duration;
    }
}
