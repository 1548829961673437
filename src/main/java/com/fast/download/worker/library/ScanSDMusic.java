/*
 * Returns the songs that Utils finds in the music folder named by the current settings.
 */
package com.fast.download.worker.library;

import android.content.Context;

import com.fast.download.untils.Utils;

import java.util.List;

import charts.ChartsConfig;
import media.MediaItem;

public class ScanSDMusic {

    public static List<MediaItem> scanMusic(Context context) {
        return Utils.scanMusicFiles(ChartsConfig.getSettings().getMusicDir());
    }
}
