// Stand-in for SafeDK's DexBridge (SafeDK is not served by a registry). The app calls it as the
// first step of Application.onCreate; the stand-in has nothing to set up.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
