package com.fast.download.okhttp3;

/** Values that a watched reward ad unlocks. */
public class ApiConstants {
    public static boolean rewardUnlocked = false;
    public static int rewardPop = 0;
}
