/*
 * Main-process start-up for the app, plus a process-wide activity tracker. mainProcessOnCreate
 * stores the instance and installs an RxJava error handler. It registers itself for activity
 * lifecycle callbacks and starts the AppLovin and Flurry SDKs and YTManager. It then loads
 * persisted flags and settings into the static normalUser and config, and requests a launcher
 * shortcut on first launch. The lifecycle callbacks keep a started-activity count and the last
 * resumed activity, which isForeground and getTopActivity report, and they mark each activity
 * window secure. Other processes run none of this set-up.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.multidex.MultiDex;

import com.android.RemoteSettings;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.bytedance.frameworks.encryptor.R;
import com.fast.download.log.FlurryUtils;
import com.fast.download.log.Sourcefrom;
import com.fast.download.okhttp3.yt.YTManager;
import com.fast.download.untils.Constants;
import com.fast.download.untils.SetBean;
import com.fast.download.untils.Utils;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;

import app.charts.SplashActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class MainApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {
    public static AppLovinSdk appLovinSdk;
    /**
     * Set in mainProcessOnCreate from the stored device flag: false only when that flag is 0.
     */
    public static boolean normalUser = true;
    public static SetBean config = new SetBean();
    private static MainApplication mInstance;
    public static int openAbsoluteShow = 0;
    /**
     * Receives true once AppLovin initialisation completes; postValue allows the SDK callback to
     * deliver it from any thread.
     */
    public static MediatorLiveData<Boolean> applovinInitLiveData = new MediatorLiveData<>();
    private Activity topActivity;
    /**
     * Number of activities started but not yet stopped; isForeground reads it, and it decides when
     * topActivity is cleared.
     */
    private int activityCnt = 0;

    /**
     * Prefers the instance stored by mainProcessOnCreate and falls back to the base get(). An
     * "instance" event is logged whenever either one is null, so outside the main process the
     * fallback is what callers get.
     */
    public static MainApplication getInstance() {
        if (mInstance == null) {
            FlurryUtils.logStringEvent("instance");
        }
        if (mInstance != null) {
            return mInstance;
        }

        if (get() == null) {
            FlurryUtils.logStringEvent("instance");
        }
        return get();
    }

    public void addShortcut(Context context, Class clazz, String name, int iconRes) {

        try {
            Intent shortcut;
            Intent shortcutTarget = new Intent(Intent.ACTION_MAIN);
            shortcutTarget.setClassName(context, clazz.getName());
            shortcutTarget.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            shortcutTarget.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            shortcutTarget.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutTarget.putExtra("tName", name);
            shortcutTarget.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

            // Below Android O the legacy launcher broadcast is sent. From O on, a ShortcutManager
            // pin request is made, and it is skipped when the launcher does not support pinning.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // The legacy shortcut is labelled with the app name; the name argument only
                // reaches the target intent's extras.
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.app_name));
                shortcut.putExtra("duplicate", false);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutTarget);

                Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context, iconRes);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);


                context.sendBroadcast(shortcut);

            } else {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    shortcutTarget.setAction(Intent.ACTION_VIEW);
                    // The name doubles as the shortcut id as well as both labels.
                    ShortcutInfo pinShortcutInfo =
                            new ShortcutInfo.Builder(context, name)
                                    .setShortLabel(name)
                                    .setLongLabel(name)
                                    .setIcon(Icon.createWithResource(context, iconRes))
                                    .setIntent(shortcutTarget)
                                    .build();
                    Intent callback = new Intent(context, CallBackReceiver.class);
                    // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; the
                    // receiver it targets does nothing on delivery.
                    PendingIntent pi = PendingIntent.getBroadcast(context, 0, callback, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    shortcutManager.requestPinShortcut(pinShortcutInfo,
                            pi.getIntentSender());
                }
            }
        } catch (Throwable e) {

        }
    }


    public Activity getTopActivity() {
        return topActivity;
    }

    public boolean isForeground() {
        return activityCnt > 0;
    }


    /**
     * A missing port property becomes -1, so a host set with no port counts as no proxy. True if
     * either the HTTP or the HTTPS pair has a non-empty host and a positive port.
     */
    public boolean isWifiProxy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            String proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            int proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
            String proxyAddressHttps = System.getProperty("https.proxyHost");
            String portStrHttps = System.getProperty("https.proxyPort");
            int proxyPortHttps = Integer.parseInt(portStrHttps != null ? portStrHttps : "-1");
            return (!TextUtils.isEmpty(proxyAddress) && proxyPort > 0)
                    || (!TextUtils.isEmpty(proxyAddressHttps) && proxyPortHttps > 0);
        } else {
            String proxyAddress = Proxy.getHost(this);
            int proxyPort = Proxy.getPort(this);
            return !(TextUtils.isEmpty(proxyAddress) || (proxyPort == -1));
        }
    }

    @Override
    protected void mainProcessOnCreate() {
        // Assigned first so that getInstance, used again when the shortcut is added below, returns
        // this object.
        mInstance = this;
        super.mainProcessOnCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            // WebView needs a distinct data directory per process, so a suffix is set only when
            // the process name differs from the package name.
            if (!packageName.equals(processName)) {
                //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }


        // Errors RxJava cannot deliver are printed instead of going to its default handler, which
        // would rethrow them and crash the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        // Lifecycle callbacks must be registered here, before any activity is created, or
        // activityCnt, topActivity and FLAG_SECURE would miss it.
        registerActivityLifecycleCallbacks(this);

        AppLovinSdkSettings settings = new AppLovinSdkSettings(this);
        appLovinSdk = AppLovinSdk.getInstance(RemoteSettings.sdkKey, settings, this);
        appLovinSdk.setMediationProvider(AppLovinMediationProvider.MAX);

        appLovinSdk.initializeSdk((AppLovinSdkConfiguration configuration) -> {

            applovinInitLiveData.postValue(true);
        });

        new FlurryAgent.Builder()
                .withDataSaleOptOut(false) // CCPA
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(Log.VERBOSE)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .build(this, "YOUR_FLURRY_API_KEY");


        FlurryUtils.initFlurry(this);
        YTManager.getInstance().init(this);
        enableDebugMaxAd();
        // The device flag is computed once. -1 means unset, so it is then stored as 0 for an
        // unsafe device and 1 otherwise, and later launches reuse the stored value.
        int c = Constants.getIntValueC();
        if (c == -1) {
            c = Utils.isUnsafeDevice(this) ? 0 : 1;
            Constants.setIntValueC(c);
        }
        normalUser = c > 0;
        Constants.incrementOpenCount();
        Sourcefrom.loadFlags();
        config = Constants.getSetBean();
        // A null stored SetBean is replaced by a default, so config is never null after start-up.
        if (config == null) {
            config = new SetBean();
        }


        if (!Constants.isShortcutAdded()) {
            // The flag is saved before the request, so the shortcut is attempted only on the first
            // launch even if the request fails.
            Constants.setShortcutAdded(true);
            addShortcut(getInstance(), SplashActivity.class, getString(R.string.app_name),
                    com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R.mipmap.ic_launcher);
        }


    }

    private void enableDebugMaxAd() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped; a count above zero means some activity
        // is visible.
        activityCnt++;
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Every activity window gets FLAG_SECURE before it is created, which blocks screenshots
        // and display on non-secure screens. The platform only delivers this callback from Android
        // Q on.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The most recently resumed activity, kept until the started count drops to zero.
        topActivity=activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCnt--;
        // Once the last started activity stops, no activity is held, so getTopActivity returns
        // null.
        if (activityCnt <= 0) {
            topActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext loads the secondary dex files before onCreate
        // touches classes kept in them.
        MultiDex.install(this);
    }

    class CallBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
