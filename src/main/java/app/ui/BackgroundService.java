/*
 * A service with only framework default behaviour; onBind returns null, so bind requests get no
 * binder.
 */
package app.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BackgroundService extends Service {
    public BackgroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
