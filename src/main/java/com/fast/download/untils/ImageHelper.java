package com.fast.download.untils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;
import java.net.URL;

public class ImageHelper {

    /**
     * Loads a local file or a web image off the main thread and shows it at width x height dp.
     * The view's tag remembers the last requested source, so a recycled row shows its own image.
     */
    public static void loadImage(ImageView view, String source, FragmentActivity activity, int width, int height) {
        view.setTag(view.getId(), source);
        int w = Utils.dpToPx(activity, width);
        int h = Utils.dpToPx(activity, height);
        Utils.executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                if (source.startsWith("http")) {
                    try (InputStream in = new URL(source).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(source);
                }
            } catch (Exception ignored) {
            }
            if (bitmap == null) return;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            activity.runOnUiThread(() -> {
                if (!activity.isDestroyed() && source.equals(view.getTag(view.getId()))) {
                    view.setImageBitmap(scaled);
                }
            });
        });
    }
}
