/*
 * Immutable wrapper that stores one Serializable by reference, with no null check.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableHolder {
    public final Serializable value;

    public SerializableHolder(Serializable serializable) {
        this.value = serializable;
    }
}
