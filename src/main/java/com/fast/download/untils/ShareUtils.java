/*
 * Opens links with ACTION_VIEW intents and does nothing when no app can handle them.
 */
package com.fast.download.untils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {

    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** Opens the store listing of a package name, or the link itself when it is a URL. */
    public static void openStoreLink(Activity activity, String packageOrLink) {
        // A colon marks a scheme, so such a value is opened as a URL; a bare package name goes to
        // the store.
        if (packageOrLink.contains(":")) {
            openUrl(activity, packageOrLink);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageOrLink)));
        } catch (ActivityNotFoundException e) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageOrLink);
        }
    }
}
