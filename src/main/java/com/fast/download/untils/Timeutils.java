package com.fast.download.untils;

import java.util.Locale;

public class Timeutils {

    /** Formats a length in seconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(int seconds) {
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
