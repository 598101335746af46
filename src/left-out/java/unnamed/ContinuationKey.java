/*
 * Pairs an owner key with a cancellable coroutine continuation so the pair can act as a key.
 * Equality compares owners through Comparisons.areEqual but continuations by identity, and the
 * hash combines both.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ContinuationKey {
    public final NamedKey owner;
    public final CancellableContinuationImpl continuation;

    public ContinuationKey(NamedKey namedKey, CancellableContinuationImpl cancellableContinuationImpl) {
        this.owner = namedKey;
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ContinuationKey.class != obj.getClass()) {
            return false;
        }
        ContinuationKey continuationKey = (ContinuationKey) obj;
        // Two keys wrapping distinct continuation instances are unequal even when their owners
        // match.
        if (!Comparisons.areEqual(this.owner, continuationKey.owner) || this.continuation != continuationKey.continuation) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Owner hash times 31 plus continuation hash, e.g. owner hash 2 and continuation hash 5
        // give 62 + 5 = 67.
        return this.continuation.hashCode() + (this.owner.hashCode() * 31);
    }
}
