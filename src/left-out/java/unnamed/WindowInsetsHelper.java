/*
 * Builds a qb6 from a view's root window insets. It returns null when the view reports none, as
 * for a view not attached to a window.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static qb6 computeWindowInsets(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }
        qb6 insets = qb6.c(null, rootWindowInsets);
        mb6 controller = insets.a;
        // The new insets and the root view are handed to the mb6 controller before the insets are
        // returned.
        controller.y(insets);
        View rootView = view.getRootView();
        controller.d(rootView);
        controller.p(rootView);
        controller.q();
        return insets;
    }
}
