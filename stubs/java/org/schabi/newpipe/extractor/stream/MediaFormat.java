// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.stream;

public enum MediaFormat {
    M4A("m4a", "m4a"),
    WEBMA("WebM", "webm"),
    MP3("MP3", "mp3"),
    OPUS("opus", "opus");

    private final String name;
    private final String suffix;

    MediaFormat(String name, String suffix) {
        this.name = name;
        this.suffix = suffix;
    }

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    public static MediaFormat fromSuffix(String suffix) {
        for (MediaFormat format : values()) {
            if (format.suffix.equals(suffix)) return format;
        }
        return null;
    }
}
