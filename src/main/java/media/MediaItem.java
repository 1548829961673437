package media;

import android.text.TextUtils;

import com.fast.download.log.Sourcefrom;
import com.fast.download.untils.Timeutils;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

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

    /**
     * A YouTube song (channel 9). The id is the md5 of the stream URL when there is one, else the
     * item's hashCode, which is not stable across loads. No download URL is set; the stream page
     * URL is kept as the listen URL.
     */
    public static MediaItem fromStream(StreamInfoItem item) {
        MediaItem song = new MediaItem();
        song.setDuration(Timeutils.formatDuration((int) item.getDuration()));
        song.channel = 9;
        song.id = !TextUtils.isEmpty(item.getUrl()) ? Sourcefrom.md5(item.getUrl()) : String.valueOf(item.hashCode());
        song.setTitle(item.getName());
        song.setArtistName(item.getUploaderName());
        song.setListenUrl(item.getUrl());
        song.setImage(item.getThumbnailUrl());
        return song;
    }
}
