// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.stream;

public class AudioStream {
    private final String url;
    private final MediaFormat format;
    private final int averageBitrate;

    public AudioStream(String url, MediaFormat format, int averageBitrate) {
        this.url = url;
        this.format = format;
        this.averageBitrate = averageBitrate;
    }

    public String getUrl() {
        return url;
    }

    public MediaFormat getFormat() {
        return format;
    }

    /** In kbit/s; -1 when unknown. */
    public int getAverageBitrate() {
        return averageBitrate;
    }
}
