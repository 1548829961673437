/*
 * A service that cannot be bound: onBind always throws UnsupportedOperationException.
 */
package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class StubService extends Service {
    public StubService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
