/*
 * Sets the static instance once, at class load, to the shared vv1 in IconButtonHost.a, creating
 * and storing a new vv1 under the IconButtonHost class lock if none exists yet.
 */
package unnamed;

import android.net.Uri;

public abstract class SettingsHolder {
   public static final vv1 instance;
   static {
      // Reading vu6.a makes sure vu6 is initialized first.
      Uri baseUri = vu6.a;
      Class<IconButtonHost> lockClass = IconButtonHost.class;
      synchronized(lockClass) {
         if (IconButtonHost.a == null) {
            vv1 created = new vv1();
            Class<IconButtonHost> innerLockClass = IconButtonHost.class;
            synchronized(innerLockClass) {
               if (IconButtonHost.a != null) {
                  throw new IllegalStateException("init() already called");
               }

               IconButtonHost.a = created;
            }
         }

         // Read while still holding the lock, so it sees the stored value.
         instance = IconButtonHost.a;
      }
   }
}
