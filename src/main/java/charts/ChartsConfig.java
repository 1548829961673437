package charts;

import android.os.Environment;

import com.fast.download.untils.Constants;

import java.io.File;

import app.core.MainApplication;
import settings.AppSettings;

public class ChartsConfig {

    /** The stored settings; on first use, the app's music folder is chosen and stored. */
    public static AppSettings getSettings() {
        AppSettings settings = Constants.getAppSettings();
        if (settings == null) {
            File dir = MainApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            settings = new AppSettings(dir.getAbsolutePath());
            Constants.saveAppSettings(settings);
        }
        return settings;
    }
}
