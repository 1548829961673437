package com.fast.download.log;

import android.content.Context;
import android.text.TextUtils;

import com.fast.download.untils.Constants;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.core.MainApplication;

/**
 * Where the install comes from. The checks run once, on the first config fetch, and their result
 * is kept in Constants: "allowed" when a store installed the app, "flagged" when the device passed
 * the safety checks and uses no proxy. Either opens the YouTube source to the lists.
 */
public class Sourcefrom {
    private static boolean allowed;
    private static boolean flagged;

    public static void loadFlags() {
        allowed = Constants.isFlagB();
        flagged = Constants.isFlagC();
    }

    public static void runChecks(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        Constants.setFlagB(!TextUtils.isEmpty(installer));
        Constants.setFlagC(MainApplication.normalUser && !MainApplication.getInstance().isWifiProxy());
        loadFlags();
    }

    public static boolean isAllowed() {
        return allowed;
    }

    public static boolean isFlagged() {
        return flagged;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
