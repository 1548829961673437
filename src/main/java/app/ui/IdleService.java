package app.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service with only framework default behaviour; onBind returns null, so bind requests get no
 * binder.
 */
public class IdleService extends Service {
    public IdleService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
