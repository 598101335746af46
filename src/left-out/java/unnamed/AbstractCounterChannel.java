/*
 * Abstract channel whose state is an atomic long; its offer always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractCounterChannel extends AtomicLong implements OfferableChannel {
    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
