// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor;

/**
 * Concrete here, unlike NewPipe's InfoItem, which is abstract, so search keeps playlists and
 * channels as plain items.
 */
public class InfoItem {
    public enum InfoType {
        STREAM, PLAYLIST, CHANNEL, COMMENT
    }

    private final InfoType infoType;
    private final int serviceId;
    private final String url;
    private final String name;
    private final String thumbnailUrl;

    public InfoItem(InfoType infoType, int serviceId, String url, String name, String thumbnailUrl) {
        this.infoType = infoType;
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
