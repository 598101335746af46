/*
 * Callback given a view and an insets state, returning an insets state.
 */
package unnamed;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
