/*
 * Shared CreationExtras instance that holds nothing: every key lookup returns null.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class EmptyCreationExtras extends CreationExtras {
    public static final EmptyCreationExtras INSTANCE = new EmptyCreationExtras();

    @Override
    public final Object a(g11 key) {
        return null;
    }
}
