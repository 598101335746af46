/*
 * Holds an EditText through a weak reference. b posts this runnable to the view's handler so that
 * run can later pass the view to bo1.a.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class ShowKeyboardRunnable extends hn1 implements Runnable {
    public final WeakReference viewRef;

    public ShowKeyboardRunnable(EditText editText) {
        viewRef = new WeakReference(editText);
    }

    @Override
    public final void b() {
        View view = (EditText) viewRef.get();
        // Nothing is posted if the view has been collected or has no handler.
        if (view != null) {
            View rootView = view;
            Handler handler = rootView.getHandler();
            if (handler != null) {
                handler.post(this);
            }
        }
    }

    @Override
    public final void run() {
        // The reference is read again here and is not checked for null before bo1.a.
        EditText editText = (EditText) viewRef.get();
        bo1.a(editText, 1);
    }
}
