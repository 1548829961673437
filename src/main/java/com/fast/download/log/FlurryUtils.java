/*
 * Wraps FlurryAgent. initFlurry reports the package name as the version name and logs app_start,
 * and logStringEvent sends any named event.
 */
package com.fast.download.log;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class FlurryUtils {

    public static void initFlurry(Application application) {
        FlurryAgent.setVersionName(application.getPackageName());
        logStringEvent("app_start");
    }

    public static void logStringEvent(String event) {
        FlurryAgent.logEvent(event);
    }
}
