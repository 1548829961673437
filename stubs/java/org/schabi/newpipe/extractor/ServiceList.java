// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor;

import java.util.Arrays;
import java.util.List;

public final class ServiceList {
    public static final StreamingService YouTube = new StreamingService(0, "https://www.youtube.com/results?search_query=");
    public static final StreamingService SoundCloud = new StreamingService(1, "https://soundcloud.com/search?q=");

    public static List<StreamingService> all() {
        return Arrays.asList(YouTube, SoundCloud);
    }
}
