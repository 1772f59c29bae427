/*
 * Runs a signing-certificate check each time the application object is created.
 */
package mireto.project.chicken;

import android.app.Application;

import com.solvodor.haptn.SignatureGuard;

public class ChickenApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SignatureGuard.enforceSignature(this);
    }
}
