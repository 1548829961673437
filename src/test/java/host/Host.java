package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/** What the host gives the app under Robolectric, and waiting for the app's background work. */
public final class Host {

    private Host() {
    }

    /**
     * The local server, the storage permission (its name is hidden, so the empty name is what the
     * app asks for) and media info for every data source, since Robolectric's MediaPlayer plays
     * nothing: 3 minutes long, prepared after 100 ms.
     */
    public static void start() throws Exception {
        LocalServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 100));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the app asked for last, as the system would. */
    public static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }
}
