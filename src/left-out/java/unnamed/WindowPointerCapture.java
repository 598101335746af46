/*
 * Forwards a pointer-capture change directly to the given window callback.
 */
package unnamed;

import android.view.Window;

public abstract class WindowPointerCapture {

    public static void dispatchPointerCaptureChanged(Window.Callback callback, boolean hasCapture) {
        callback.onPointerCaptureChanged(hasCapture);
    }
}
