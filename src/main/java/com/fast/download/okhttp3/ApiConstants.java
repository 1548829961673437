package com.fast.download.okhttp3;

/** Values that a watched reward ad unlocks. */
public class ApiConstants {
    public static boolean debugEnabled = false;
    public static int appVersion = 0;
}
