/*
 * Static helpers shared across the app: locale codes from the application's current configuration,
 * a device check that combines ADB, emulator and root probes, a dp-to-pixel conversion, quiet
 * closing, and a directory scan that turns matching audio files into MediaItem entries. The scan
 * first filters the directory listing, then orders it oldest first with the private last-modified
 * sort. It then parses each base name into title, artist and id, and looks for a companion image
 * in the configured music directory. The single-thread executor is a shared queue on which
 * submitted tasks run one at a time in submission order.
 */
package com.fast.download.untils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.fast.download.StringFog;

import charts.ChartsConfig;
import app.core.MainApplication;
import media.MediaItem;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {

    /**
     * One worker thread, so tasks submitted here run one after another and are never concurrent
     * with each other.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Read from the configuration at call time, so it follows the current locale; lowercased for
     * comparisons.
     */
    public static String getLanguageCode() {
        return MainApplication.getInstance().getResources().getConfiguration().locale
                .getLanguage().toLowerCase();
    }

    /**
     * Compares build properties against a series of decoded marker strings and returns true on the
     * first match; any exception during the checks is printed and reported as false.
     */
    private static boolean isEmulator() {
        try {
            boolean fingerprintPrefix = Build.FINGERPRINT.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (fingerprintPrefix) {
                return true;
            }
            boolean fingerprintFirst = Build.FINGERPRINT.toLowerCase().contains(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (fingerprintFirst) {
                return true;
            }
            boolean fingerprintSecond = Build.FINGERPRINT.toLowerCase().contains(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (fingerprintSecond) {
                return true;
            }
            boolean modelFirst = Build.MODEL.contains(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (modelFirst) {
                return true;
            }
            boolean modelSecond = Build.MODEL.contains(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (modelSecond) {
                return true;
            }
            boolean modelThird = Build.MODEL.contains(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (modelThird) {
                return true;
            }
            boolean manufacturer = Build.MANUFACTURER.contains(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (manufacturer) {
                return true;
            }
            // Both the brand prefix and the device prefix must match for this check to count.
            boolean brandAndDevice = Build.BRAND.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    && Build.DEVICE.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{}));
            if (brandAndDevice) {
                return true;
            }
            // equals is called on the decoded string, so a null Build.PRODUCT yields false instead
            // of throwing.
            boolean product = StringFog.decrypt(new byte[]{}, new byte[]{}).equals(Build.PRODUCT);
            if (product) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * True when either of two decoded paths exists; any exception from the probe falls through to
     * false.
     */
    private static boolean isRooted() {
        try {
            return new File(StringFog.decrypt(new byte[]{}, new byte[]{})).exists()
                    || new File(StringFog.decrypt(new byte[]{}, new byte[]{})).exists();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A missing setting falls back to the default 0 and counts as disabled; any positive value
     * counts as enabled.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private static boolean isAdbEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), StringFog.decrypt(new byte[]{}, new byte[]{}), 0) > 0;
    }

    /**
     * Evaluated left to right with short-circuiting, so the emulator and root probes run only when
     * the earlier checks are false; an exception from the settings lookup is not caught here.
     */
    public static boolean isUnsafeDevice(Context context) {
        return isAdbEnabled(context) || isEmulator() || isRooted();
    }

    /**
     * Sorts the given array in place, oldest first, and returns that same array. The comparator
     * returns only the sign of the long difference, so timestamps far apart cannot overflow an int
     * result.
     */
    private static File[] sortByLastModified(final File[] files) {
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File object1, File object2) {
                long diff = object1.lastModified() - object2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

        });

        return files;
    }

    /**
     * Close the closeable quietly.
     *
     * @param closeable : The target.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable == null) {
                return;
            }

            closeable.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Multiplies by density and adds 0.5 before truncating, which rounds to the nearest pixel; for
     * example, 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Locale.getCountry returns an empty string when the locale has no country, so callers can get
     * "" here.
     */
    public static String getCountryCode() {
        return MainApplication.getInstance().getResources().getConfiguration().locale
                .getCountry().toLowerCase();
    }

    /**
     * Returns an empty list when the path is missing, is not a directory, cannot be listed or is
     * empty; subdirectories are not entered.
     */
    public static List<MediaItem> scanMusicFiles(String path) {
        List<MediaItem> list = new ArrayList<>();
        File directory = new File(path);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                // The array is copied into an ArrayList because the filter below needs iterator
                // removal.
                List<File> fileList = new ArrayList<>(Arrays.asList(files));
                for (Iterator<File> iterator = fileList.iterator();
                     iterator.hasNext(); ) {
                    File file = iterator.next();
                    // A file is kept only if it is regular, its lowercased name ends with the
                    // decoded suffix, and the name is longer than four characters, so the
                    // four-character cut below leaves a non-empty base name.
                    if (file.isFile() && file.getName().length() > 4 && file.getName()
                            .toLowerCase()
                            .endsWith(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // filtering.
                    iterator.remove();
                }
                for (File file : sortByLastModified(fileList.toArray(new File[fileList.size()]))) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.downloadStats = 2;
                    mediaItem.channel = 0;
                    // location holds the scanned directory and fileName holds the bare name; the
                    // full path is the two combined.
                    mediaItem.location = directory.getAbsolutePath();
                    String filename = mediaItem.fileName = file.getName();
                    String titleWithDuration =
                            filename.substring(0, filename.length() - 4);
                    // split treats its argument as a regex. Exactly three parts are read as title,
                    // artist and id; any other count keeps the whole base name as the title, with
                    // an empty artist and id.
                    String[] split = titleWithDuration.split(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (split.length == 3) {
                        mediaItem.title = split[0];
                        mediaItem.artistName = split[1];
                        mediaItem.id = split[2];
                    } else {
                        mediaItem.title = titleWithDuration;
                        mediaItem.artistName = "";
                        mediaItem.id = "";
                    }
                    // Looked up in the configured music directory rather than the scanned one,
                    // using the base name plus a decoded suffix; image stays unset when no such
                    // file exists.
                    File localImageFile = new File(ChartsConfig.getSettings().getMusicDir(),
                            titleWithDuration + StringFog.decrypt(new byte[]{}, new byte[]{}));
                    if (localImageFile.exists()) {
                        mediaItem.image = localImageFile.getAbsolutePath();
                    }
                    list.add(mediaItem);
                }
            }
        }
        return list;
    }

}
