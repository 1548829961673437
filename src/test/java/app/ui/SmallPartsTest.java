/*
 * Smoke checks for the simple parts of app.ui. Six activities must each show a TextView with their
 * own name as the first child of the content view. Three services are checked for their onBind
 * result, and MediaPlaybackService for its browser root and session token. The test also checks
 * that the manifest registers EventReceiver for boot completed, and that ExampleView reads its XML
 * attributes and draws without a string.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.StubService;

/** The six small screens, the services, the receiver and ExampleView. */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void smallScreensShowTheirLayouts() {
        // Each row pairs an activity class with the text expected in the first child of its
        // content view.
        Object[][] screens = {{BassActivity.class, "Bass"}, {EqualizerActivity.class, "Equalizer"},
                {LocalMusicActivity.class, "Local music"}, {PrizeActivity.class, "Prize"},
                {UserInfoActivity.class, "User info"}, {VideoActivity.class, "Video"}};
        for (Object[] screen : screens) {
            // The rows are Object arrays, so the class needs an unchecked cast before
            // buildActivity.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen[0]).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertEquals(screen[1], ((TextView) content.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void servicesBindAsCodedAndTheBrowserRootIsRoot() {
        Intent bind = new Intent();
        // StubService's onBind throws UnsupportedOperationException, while the next two services
        // return null.
        assertThrows(UnsupportedOperationException.class,
                () -> Robolectric.buildService(StubService.class).create().get().onBind(bind));
        assertNull(Robolectric.buildService(BackgroundService.class).create().get().onBind(bind));
        assertNull(Robolectric.buildService(IdleService.class).create().get().onBind(bind));
        MediaPlaybackService media = Robolectric.buildService(MediaPlaybackService.class).create().get();
        // Only these arguments are checked: client "client", uid 0 and no hints give the root id
        // "root".
        assertEquals("root", media.onGetRoot("client", 0, null).getRootId());
        assertNotNull(media.getSessionToken());
    }

    @Test
    public void eventReceiverIsRegistered() {
        // Asks the package manager, which Robolectric fills from the manifest, for receivers of
        // BOOT_COMPLETED; any match by class name passes.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
        assertTrue(receivers.stream().anyMatch(r -> r.activityInfo.name.equals(EventReceiver.class.getName())));
    }

    @Test
    public void exampleViewTakesItsAttributesFromXml() {
        // Values are given in XML string form: "#FF00FF00" is opaque pure green, equal to
        // Color.GREEN, and "12px" becomes 12f.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.fast.download.R.attr.exampleString, "Hello")
                .addAttribute(com.fast.download.R.attr.exampleColor, "#FF00FF00")
                .addAttribute(com.fast.download.R.attr.exampleDimension, "12px")
                .addAttribute(com.fast.download.R.attr.exampleDrawable, "@drawable/icon1")
                .build();
        ExampleView view = new ExampleView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals("Hello", view.getExampleString());
        assertEquals(Color.GREEN, view.getExampleColor());
        assertEquals(12f, view.getExampleDimension(), 0.01);
        assertNotNull(view.getExampleDrawable());
    }

    @Test
    public void exampleViewWithoutItsStringStillBuildsAndDraws() {
        // An empty attribute set leaves the string null; laying out at 40 by 20 and drawing into a
        // bitmap of the same size must not throw.
        ExampleView view = new ExampleView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        view.layout(0, 0, 40, 20);
        view.draw(new Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        assertNull(view.getExampleString());
    }
}
