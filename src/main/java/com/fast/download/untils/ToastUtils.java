/*
 * Uses the application context, so a toast can be shown without an activity.
 */
package com.fast.download.untils;

import android.widget.Toast;

import app.core.MainApplication;

public class ToastUtils {

    public static void showLongText(String text) {
        Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
