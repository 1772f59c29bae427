/*
 * Compares the hash of the app's first signing certificate with a fixed value and, on a mismatch,
 * exits the process on the main thread after a random delay; if the certificate cannot be read,
 * the check is skipped.
 */
package com.solvodor.haptn;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {

    // Exits the process after a short random delay when the signing certificate's hash is not the expected one.
    public static void enforceSignature(Context ctx) {
        Signature[] signatures = null;
        // A failed lookup leaves signatures null, so the method returns early without acting.
        try {
            PackageInfo info = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (Exception e) { }
        if (signatures == null || signatures[0] == null) return;
        String cert = signatures[0].toCharsString();
        Integer expected = Integer.valueOf("1064545897");
        // Compares the String.hashCode of the certificate's hex text with the fixed int.
        if (cert == null || cert.hashCode() == expected.intValue()) return;

        Handler handler = new Handler(Looper.getMainLooper());
        // A draw of 3 gives 5 seconds, posted as 5000 ms.
        int delaySeconds = 2 + new Random().nextInt(5); // 2-6 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, delaySeconds * 1000);
    }
}
