/*
 * Holds a list with a type tag: 0 when built from an ArrayList, 1 for the empty default, or any
 * value the caller supplies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MutableListState {

    public final List items;
    public final int type;

    public MutableListState(int type, List items) {
        this.type = type;
        this.items = items;
    }

    public MutableListState() {
        this.type = 1;
        // The list starts empty and can be added to.
        this.items = new ArrayList();
    }

    /**
     * Always tags the list as type 0 and stores the given list itself.
     */
    public MutableListState(ArrayList items)

    {
        this.type = 0;
        this.items = items;
    }

}
