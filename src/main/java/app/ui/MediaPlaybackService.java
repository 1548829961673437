/*
 * A media browser service backed by one MediaSessionCompat. onCreate creates the session and
 * publishes its token so browser clients can connect to it, and onDestroy releases it. Any client
 * gets the same root, and every browse request gets an empty list. Transport and media-button
 * commands reach a callback whose handlers all do nothing.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

public class MediaPlaybackService extends MediaBrowserServiceCompat {

    private MediaSessionCompat mSession;

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = new MediaSessionCompat(this, "GSS");
        // The session token is set before clients can connect, so they can build a MediaController
        // from it.
        setSessionToken(mSession.getSessionToken());
        mSession.setCallback(new MediaSessionCallback());
        // These flags ask the session to receive media-button and transport-control commands
        // through the callback.
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }

    @Override
    public void onDestroy() {
        mSession.release();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client, whatever its package or uid, gets the root id "root" with no extras.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Each parent id, including the root, gets an empty child list, sent synchronously.
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    private final class MediaSessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {

        }

        @Override
        public void onSkipToQueueItem(long queueId) {

        }

        @Override
        public void onSeekTo(long position) {

        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {

        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {

        }


        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onSkipToNext() {

        }

        @Override
        public void onSkipToPrevious() {

        }

        @Override
        public void onCustomAction(String action, Bundle extras) {

        }
    }

}
