/*
 * A source that reports whether it is ready and returns the list stored under an Integer key.
 */
package unnamed;

import java.util.List;

public interface ItemProvider {

    boolean isReady();

    List itemsAt(Integer key);
}
