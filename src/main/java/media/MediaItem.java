package media;

import java.io.Serializable;

/** One song: from the music API, from YouTube (channel 9) or from the music folder (channel 0). */
public class MediaItem implements Serializable {
    public String id;
    public long artistId;
    public String title;
    public String artistName;
    public String image;
    public String listenUrl;
    public String downloadUrl;
    public String duration;
    public int channel;
    public int downloadStats;
    public String location;
    public String fileName;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
