/*
 * Receives a message given as source and type strings plus a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface MessageListener {
   void onMessage(String source, String type, Bundle extras);
}
