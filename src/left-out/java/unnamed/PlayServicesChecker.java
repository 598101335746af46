/*
 * Checks once per process whether the package named in the call is installed with signatures that
 * pass SignatureChecker. The outcome is cached in static fields.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PlayServicesChecker {
   public static boolean checked;
   public static boolean validated;
   public static final int DEFAULT_CODE = 0;
   public static final AtomicBoolean checkStarted = new AtomicBoolean();
   public static final AtomicBoolean checkFinished = new AtomicBoolean();

   public static boolean isAvailable(Context context) {
      // checked is set in finally, so a missing package or a throwing check is never retried;
      // validated then keeps its last value, false at first.
      if (!checked) {
         try {
            PackageInfo pi = PackageManagerAccess.forContext(context).getPackageInfo(134217792, "com.google.android.gms");
            SignatureChecker.init(context);
            // Validation needs the package info, no match when matchesSignature is given false,
            // and a match when it is given true.
            if (pi != null && !SignatureChecker.matchesSignature(pi, false) && SignatureChecker.matchesSignature(pi, true)) {
               validated = true;
            } else {
               validated = false;
            }
         } catch (PackageManager.NameNotFoundException e) {
            Log.w("GooglePlayServicesUtil", "Cannot find Google Play services package name.", e);
         } finally {
            checked = true;
         }
      }

      // Any build whose Build.TYPE is not user passes even when validation failed.
      return validated || !"user".equals(Build.TYPE);
   }
}
