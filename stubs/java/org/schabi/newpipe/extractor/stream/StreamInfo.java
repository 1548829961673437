// Stand-in for the NewPipe extractor (not served by a registry): only the members this app calls.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.StreamingService;

import java.util.ArrayList;
import java.util.List;

public class StreamInfo extends Info {
    private final List<AudioStream> audioStreams = new ArrayList<>();

    private StreamInfo(int serviceId, String url, String name) {
        super(serviceId, url, name);
    }

    /** Reads {name, audioStreams: [{url, bitrate, format}]} from the stream's page. */
    public static StreamInfo getInfo(StreamingService service, String url) throws Exception {
        JSONObject answer = fetch(url);
        StreamInfo info = new StreamInfo(service.getServiceId(), url, answer.optString("name"));
        JSONArray streams = answer.optJSONArray("audioStreams");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject s = streams.getJSONObject(i);
            info.audioStreams.add(new AudioStream(s.getString("url"),
                    MediaFormat.fromSuffix(s.optString("format")), s.optInt("bitrate", -1)));
        }
        return info;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
