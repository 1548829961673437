package com.fast.download.okhttp3.yt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.time.Duration;
import java.util.List;

import host.Host;

/** The rules of the YouTube calls: the cache, and what counts as empty, error and success. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {
    /**
     * Name of the last listener callback; null while a call is still running.
     */
    private String state;
    private List<StreamInfoItem> found;

    @After
    public void restoreDownloader() {
        YTManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private void searchAnswered(int code, String body) throws Exception {
        NewPipe.init(new Downloader() {
            @Override
            public Response execute(Request request) {
                return new Response(code, "", null, body, request.url());
            }
        }, null, null);
        // Cleared so that the wait below stops on this call's outcome, not on one left by an
        // earlier call.
        state = null;
        YTManager.getInstance().search("river", new YTManager.onSearchListener() {
            @Override
            public void onError() {
                state = "error";
            }

            @Override
            public void onEmpty() {
                state = "empty";
            }

            @Override
            public void onSuccess(List<StreamInfoItem> t) {
                state = "success";
                found = t;
            }
        });
        // Fails with an AssertionError if no callback fires within ten seconds.
        Host.waitFor(() -> state != null);
    }

    @Test
    public void nothingFoundIsEmptyAndAFailedPageIsAnError() throws Exception {
        // A well-formed answer with no items must reach onEmpty, not onSuccess with an empty list.
        searchAnswered(200, "{\"items\": []}");
        assertEquals("empty", state);
        searchAnswered(500, "");
        assertEquals("error", state);
    }

    @Test
    public void onlyVideoAndAudioStreamsAreKept() throws Exception {
        // Only the video and audio items survive, in answer order; the live stream and the item
        // marked as a playlist by "kind" are dropped.
        searchAnswered(200, "{\"items\": ["
                + "{\"url\": \"v\", \"name\": \"Video\", \"type\": \"VIDEO_STREAM\"},"
                + "{\"url\": \"a\", \"name\": \"Audio\", \"type\": \"AUDIO_STREAM\"},"
                + "{\"url\": \"l\", \"name\": \"Live\", \"type\": \"LIVE_STREAM\"},"
                + "{\"url\": \"p\", \"name\": \"List\", \"kind\": \"playlist\"}]}");
        assertEquals("success", state);
        assertEquals(2, found.size());
        assertEquals("Video", found.get(0).getName());
        assertEquals("Audio", found.get(1).getName());
    }

    @Test
    public void aFailedAudioSizeLookupIsAnError() throws Exception {
        // The stream's one audio points at port 1 on localhost, where the size lookup is meant to
        // fail, so loadAudios must report onError rather than a list.
        NewPipe.init(new Downloader() {
            @Override
            public Response execute(Request request) {
                return new Response(200, "", null, "{\"name\": \"Song\", \"audioStreams\": "
                        + "[{\"url\": \"http://localhost:1/a\", \"format\": \"m4a\"}]}", request.url());
            }
        }, null, null);
        state = null;
        YTManager.getInstance().loadAudios("https://www.youtube.com/watch?v=sizes", new YTManager.onAudiosListener() {
            @Override
            public void onError() {
                state = "error";
            }

            @Override
            public void onSuccess(List<YTAudioBean> t) {
                state = "success";
            }
        });
        Host.waitFor(() -> state != null);
        assertEquals("error", state);
    }

    @Test
    @Config(instrumentedPackages = "com.fast.download.okhttp3.yt") // its clock follows Robolectric's
    public void cacheServesAnEntryUntilItsServiceTimeRunsOut() {
        InfoCache cache = InfoCache.getInstance();
        Info youTube = new Info(ServiceList.YouTube.getServiceId(), "u", "n") { };
        Info soundCloud = new Info(ServiceList.SoundCloud.getServiceId(), "u", "n") { };
        cache.put(0, "u", youTube, InfoItem.InfoType.STREAM);
        cache.put(1, "u", soundCloud, InfoItem.InfoType.STREAM);
        // After 6 minutes the SoundCloud entry has expired and the YouTube one has not, so the
        // lifetime depends on the service id.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        assertSame(youTube, cache.get(0, "u", InfoItem.InfoType.STREAM));
        assertNull(cache.get(1, "u", InfoItem.InfoType.STREAM));
        // The same service and url under another info type is a separate entry.
        assertNull(cache.get(0, "u", InfoItem.InfoType.PLAYLIST));
        // At 61 minutes in total the YouTube entry is gone too, so its lifetime lies between 6 and
        // 61 minutes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(55));
        assertNull(cache.get(0, "u", InfoItem.InfoType.STREAM));
    }
}
