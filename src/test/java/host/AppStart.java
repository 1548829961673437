/*
 * Runs the app's start under Robolectric. Host prepares the server, permission and media player,
 * and the launcher intent starts the splash screen. Once the splash finishes, the activity it
 * asked for must be PlayerActivity. That screen's visible texts and picture are then taken from
 * its view tree.
 */
package host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.charts.PlayerActivity;
import app.charts.SplashActivity;
import server.LocalServer;

/**
 * The README's start: the local server, then the app from its launcher activity as the host
 * starts it; prints the screen it reaches and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.start();
        // The finally stops the local server even when a wait or assertion fails.
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            // Host.follow fails unless the last activity the splash started is PlayerActivity.
            Host.waitFor(splash::isFinishing);
            PlayerActivity main = Host.follow(PlayerActivity.class).get();
            View root = main.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Screen: " + main.getClass().getName() + "\nVisible texts:" + texts);
            // The qualifiers give a 360×640 dp screen at xhdpi, twice base density, so a
            // full-screen root is 720×1280 pixels; native graphics mode makes draw render real
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and opening it fails if target does
            // not exist.
            File png = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            LocalServer.stop();
        }
    }

    /**
     * Appends each non-empty text on its own indented line, depth first; a hidden view, or one
     * with no visible area, is skipped along with its children.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
