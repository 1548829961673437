package host;

import android.os.Process;

import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part of running the app in its own process: Android names the app's process after
 * its package, which the app reads from /proc/<pid>/cmdline. Robolectric runs it inside the JVM,
 * so a process of that name is started once per JVM and its pid is the app's.
 */
@Implements(Process.class)
public class HostProcess extends ShadowProcess {

    @Implementation
    protected static synchronized int myPid() {
        String pid = System.getProperty("host.pid");
        if (pid == null) {
            try {
                java.lang.Process named = new ProcessBuilder("bash", "-c",
                        "exec -a " + R.class.getPackage().getName() + " sleep 7200").start();
                Runtime.getRuntime().addShutdownHook(new Thread(named::destroy));
                pid = String.valueOf(named.pid());
                System.setProperty("host.pid", pid);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return Integer.parseInt(pid);
    }
}
