/*
 * Static counters and flags, plus helpers that read and write the default SharedPreferences of the
 * MainApplication instance. Each key is a StringFog.decrypt prefix joined to a fixed suffix.
 * AppSettings, the MediaItem list and SetBean are stored as Gson JSON strings, and their getters
 * return null when nothing is stored. Writes use apply(), which is asynchronous, except setFlagC
 * and setPlaybackMode, which use commit() and write synchronously on the calling thread.
 */
package com.fast.download.untils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import settings.AppSettings;

import com.fast.download.StringFog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.MainApplication;

import playback.PlaybackMode;

import media.MediaItem;

import java.util.List;

public class Constants {

    /**
     * Held in memory only, so these start at 0 each time the process starts, unlike the persisted
     * counters below.
     */
    public static int launchCount = 0;
    public static int adShowCount = 0;

    public static boolean libraryScanNeeded = true;

    /**
     * Shared instance used only by saveItems; the other methods create a new Gson per call.
     */
    private static Gson gson = new Gson();

    /**
     * Changing either the prefix or the suffix of a key orphans values already stored under the
     * old key.
     */
    private static final String itemsKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + "itemsKey";
    private static final String counterKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + "counterKey";
    private static final String setBeanKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + "setBeanKey";
    private static final String unusedKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + "unusedKey";
    private static final String unusedStringKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + "unusedStringKey";
    private static final String settingsKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + "settingsKey";
    private static final String modeKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + "modeKey";

    private static final String intKeyA = StringFog.decrypt(new byte[]{}, new byte[]{}) + "intKeyA";
    private static final String intKeyB = StringFog.decrypt(new byte[]{}, new byte[]{}) + "intKeyB";
    private static final String intKeyC = StringFog.decrypt(new byte[]{}, new byte[]{}) + "intKeyC";

    private static final String boolKeyA = StringFog.decrypt(new byte[]{}, new byte[]{}) + "boolKeyA";
    /**
     * The stored suffix is "boolKeyB", not the field name, so renaming the field must keep the
     * string.
     */
    private static final String shortcutAddedKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + "boolKeyB";

    private static final String flagKeyA = StringFog.decrypt(new byte[]{}, new byte[]{}) + "flagKeyA";
    private static final String flagKeyB = StringFog.decrypt(new byte[]{}, new byte[]{}) + "flagKeyB";
    private static final String flagKeyC = StringFog.decrypt(new byte[]{}, new byte[]{}) + "flagKeyC";
    private static final String flagKeyD = StringFog.decrypt(new byte[]{}, new byte[]{}) + "flagKeyD";

    /**
     * Returns the same preferences that the methods calling PreferenceManager directly use.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
    }

    // Returns the stored value and stores it incremented by one
    public static long nextCounter() {
        SharedPreferences prefs = prefs();
        long curr =  prefs.getLong(counterKey, 0);
        // Example: a stored 3 returns 3 and stores 4. The first call ever returns 0.
        prefs.edit().putLong(counterKey, curr + 1).apply();
        return curr;
    }

    /**
     * Stored under the suffix "counterKeyB", separate from the counter used by nextCounter.
     */
    private static final String openCountKey = StringFog.decrypt(new byte[]{}, new byte[]{}) + "counterKeyB";

    public static long getOpenCount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        return prefs.getLong(openCountKey, 0);
    }

    public static void incrementOpenCount() {
        // Reads the current count through getOpenCount, then writes back one more than that value.
        long curr = getOpenCount();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        prefs.edit().putLong(openCountKey, curr + 1).apply();
    }

    public static boolean isBoolKeyA() {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(Constants.boolKeyA, false);
    }

    public static boolean isShortcutAdded() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        return prefs.getBoolean(shortcutAddedKey, false);
    }

    public static boolean isFlagC() {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(flagKeyC, false);
    }

    public static void setFlagC(boolean enabled) {
        SharedPreferences prefs = prefs();
        prefs.edit().putBoolean(flagKeyC, enabled).commit();
    }

    public static boolean isFlagD() {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(flagKeyD, false);
    }

    /**
     * Writes flagKeyD, the key isFlagD reads, not flagKeyA.
     */
    public static void setFlagA(boolean enabled) {
        SharedPreferences prefs = prefs();
        prefs.edit().putBoolean(flagKeyD, enabled).apply();
    }

    public static boolean isFlagB() {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(flagKeyB, false);
    }

    public static void setFlagB(boolean enabled) {
        SharedPreferences prefs = prefs();
        prefs.edit().putBoolean(flagKeyB, enabled).apply();
    }

    /**
     * Reads flagKeyA, the key written by setFlagE.
     */
    public static boolean isFlagE() {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(flagKeyA, false);
    }

    public static void setFlagE(boolean enabled) {
        SharedPreferences prefs = prefs();
        prefs.edit().putBoolean(flagKeyA, enabled).apply();
    }

    public static void setBoolKeyA(boolean enabled) {
        SharedPreferences prefs = prefs();
        prefs.edit().putBoolean(boolKeyA, enabled).apply();
    }

    public static void setShortcutAdded(boolean added) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        prefs.edit().putBoolean(shortcutAddedKey, added).apply();
    }

    public static void setIntValueA(int value) {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt(intKeyA, value).apply();
    }

    public static int getIntValueA() {
        SharedPreferences prefs = prefs();
        return prefs.getInt(intKeyA, 0);
    }

    public static void setIntValueB(int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        prefs.edit().putInt(intKeyB, value).apply();
    }

    public static int getIntValueB() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        return prefs.getInt(intKeyB, 0);
    }


    public static int getIntValueC() {
        SharedPreferences prefs = prefs();
        // Defaults to -1, unlike the other int getters which default to 0, so "never set" can be
        // told apart from a stored 0.
        return prefs.getInt(intKeyC, -1);
    }

    public static void setIntValueC(int value) {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt(intKeyC, value).apply();
    }

    public static AppSettings getAppSettings() {
        SharedPreferences prefs = prefs();
        String settingsStr = prefs.getString(settingsKey, "");
        // An absent or empty value returns null, so callers must handle null. Malformed JSON is
        // not caught and the Gson exception propagates.
        if (TextUtils.isEmpty(settingsStr)) {
            return null;
        }
        return new Gson().fromJson(settingsStr, AppSettings.class);
    }

    public static void saveAppSettings(AppSettings settings) {
        SharedPreferences prefs = prefs();
        prefs.edit().putString(settingsKey, new Gson().toJson(settings)).apply();
    }

    /**
     * Synchronized on the Constants class; it is the only synchronized writer here.
     */
    public static synchronized void saveItems(List<MediaItem> itemList) {
        SharedPreferences prefs = prefs();
        try {
            // If serialization throws, nothing is written and the previous list stays stored.
            prefs.edit().putString(itemsKey, gson.toJson(itemList)).apply();
        } catch (Exception ignore) {
        }
    }

    public static List<MediaItem> getItems() {
        SharedPreferences prefs = prefs();
        String str = prefs.getString(itemsKey, "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The TypeToken carries the generic List<MediaItem> type, which a plain class literal
        // cannot express because of erasure.
        return new Gson().fromJson(str, new TypeToken<List<MediaItem>>() {
        }.getType());
    }

    public static void saveSetBean(SetBean bean) {
        SharedPreferences prefs = prefs();
        try {
            prefs.edit().putString(setBeanKey, new Gson().toJson(bean)).apply();
        } catch (Exception ignore) {
        }
    }

    public static SetBean getSetBean() {
        SharedPreferences prefs = prefs();
        String str = prefs.getString(setBeanKey, "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, new TypeToken<SetBean>() {
        }.getType());
    }

    public static PlaybackMode getPlaybackMode() {
        SharedPreferences prefs = prefs();
        String modeStr = prefs.getString(modeKey, null);
        if (modeStr != null) {
            // valueOf throws IllegalArgumentException if the stored name no longer matches a
            // constant, for example after a constant is renamed.
            return PlaybackMode.valueOf(modeStr);
        }
        return PlaybackMode.getDefault();
    }

    public static void setPlaybackMode(PlaybackMode mode) {
        SharedPreferences prefs = prefs();
        // Stores the constant's name(), which getPlaybackMode parses back; a null mode throws
        // NullPointerException here.
        prefs.edit().putString(modeKey, mode.name()).commit();
    }

}
