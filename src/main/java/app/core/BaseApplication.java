/*
 * Routes application start-up so that exactly one of two hooks runs, chosen by whether this
 * process's name equals the package name. onCreate calls DexBridge.appClassOnCreateBefore first.
 * dispatchOnCreate then runs the framework onCreate, stores the instance for get(), and calls
 * mainProcessOnCreate or otherProcessOnCreate.
 */
package app.core;

import android.app.Application;

import androidx.multidex.MultiDexApplication;

import com.fast.download.untils.Utils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.FileInputStream;
import java.io.InputStreamReader;

public abstract class BaseApplication extends MultiDexApplication {
    private static BaseApplication sApplication;

    /**
     * 获取Application
     */
    public static <T extends Application> T get() {
        // Unchecked cast: the caller's expected type decides T, so a wrong type fails with
        // ClassCastException at the call site; the result is null until dispatchOnCreate has run.
        return (T) sApplication;
    }

    private boolean isInMainProcess() {
        boolean isInMain;
        InputStreamReader isr = null;
        int pid = android.os.Process.myPid();
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            isr = new InputStreamReader(in);
            StringBuilder sb = new StringBuilder();
            int c;
            // The cmdline file ends the name with a NUL byte, so reading stops at 0 as well as at
            // end of stream (-1).
            while ((c = isr.read()) > 0) {
                sb.append((char) c);
            }
            String processName = sb.toString();
            isInMain = processName.equals(getPackageName());
        } catch (Exception e) {
            // Any read failure counts as a non-main process, so start-up then goes to
            // otherProcessOnCreate.
            isInMain = false;
        } finally {
            Utils.closeQuietly(isr);
            Utils.closeQuietly(in);
        }
        return isInMain;
    }

    public static void dispatchOnCreate(BaseApplication application) {
        application.superOnCreate();

        sApplication = application;
        if (application.isInMainProcess()) {
            application.mainProcessOnCreate();
        } else {
            application.otherProcessOnCreate();
        }
    }

    @Override
    public final void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Less/BHSS;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        dispatchOnCreate(this);
    }

    protected void mainProcessOnCreate() {

    }

    protected void otherProcessOnCreate() {

    }

    private void superOnCreate() {
        super.onCreate();
    }
}
