/*
 * Connects an Android GestureDetector to a callback. The detector reports to an adapter built with
 * this handler, which gives the adapter access to the callback and to the consumed and
 * pointerCount state.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class TouchGestureHandler {
    public boolean consumed;
    public final GestureDetector detector;
    public final GestureCallback listener;
    public int pointerCount;

    public TouchGestureHandler(Context context, GestureCallback callback) {
        this.listener = callback;
        GestureListenerAdapter adapter = new GestureListenerAdapter(this);
        this.pointerCount = 0;
        this.detector = new GestureDetector(context, adapter);
    }
}
