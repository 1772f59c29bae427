/*
 * Checks with Robolectric that a foreign signing certificate makes start-up schedule a delayed
 * exit on the main looper with status 0.
 */
package mireto.project.chicken;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChickenAppTest {
    @Test
    public void exitsOnlyForForeignCertificate() {
        var app = (ChickenApp) RuntimeEnvironment.getApplication();
        var looper = shadowOf(Looper.getMainLooper());
        // Zero means nothing is queued after the default start-up, so any later task comes from
        // the forged signature.
        assertEquals(0, looper.getNextScheduledTaskTime().toMillis());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[] {new Signature("0a")};
        app.onCreate();
        long at = looper.getNextScheduledTaskTime().toMillis();
        // The exit is expected within a 2.1 to 6.1 second window, not immediately.
        assertTrue(at >= 2100 && at <= 6100);

        // checkExit turns System.exit into a SecurityException carrying the status, so the test
        // JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) { }
            public void checkExit(int status) { throw new SecurityException("" + status); }
        });
        try {
            assertEquals("0", assertThrows(SecurityException.class, looper::runToEndOfTasks).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }
}
