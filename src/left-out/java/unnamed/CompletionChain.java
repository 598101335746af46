/*
 * Links a completion to a delegate ChainedCompletion and holds one retain on it from construction
 * until the completed flag lets it be released once, by cancel or by a successful resume.
 * attemptResume hands this completion over to the delegate. It resolves any outstanding ticket,
 * moves the delegate's offset and tracker to this completion's offset, and merges this
 * completion's pending set and indices into the delegate, all under AttemptRegistry.LOCK.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public final class CompletionChain extends ChainedCompletion {
    public boolean completed;
    public final ChainedCompletion delegate;

    public CompletionChain(long offset, SparseLongSet pending, y92 onSuccess, y92 onFailure, ChainedCompletion delegate) {
        super(offset, pending, onSuccess, onFailure);
        this.delegate = delegate;
        delegate.retain();
    }

    @Override
    public final void cancel() {
        // A second cancel returns before touching anything, so the delegate is released at most
        // once.
        if (this.cancelled) {
            return;
        }
        super.cancel();
        if (!this.completed) {
            this.completed = true;
            this.delegate.release();
        }
    }

    @Override
    public final Comparisons attemptResume() {
        ChainedCompletion current = this.delegate;
        // A delegate that has already finished or been cancelled cannot take this completion over,
        // so the caller receives a RetryAttempt instead.
        if (current.finished || current.cancelled) {
            return new RetryAttempt(this);
        }
        Ticket ticket = this.ticket;
        long offset = this.offset;
        // The snapshot is taken before the lock is entered, and only when a ticket exists; it
        // feeds resolve below.
        HashMap snapshot = ticket != null ? AttemptRegistry.snapshot(current.getOffset(), this, this.delegate.getTracker()) : null;
        synchronized (AttemptRegistry.LOCK) {
            AttemptRegistry.register(this);
            if (ticket == null || ticket.count == 0) {
                advance();
            } else {
                Comparisons resolve = resolve(this.delegate.getOffset(), ticket, snapshot, this.delegate.getTracker());
                // Any result other than PENDING is returned at once, before finished is set and
                // before the delegate is released.
                if (!resolve.equals(Results.PENDING)) {
                    return resolve;
                }
                Ticket takeTicket = this.delegate.takeTicket();
                if (takeTicket != null) {
                    takeTicket.handOff(ticket);
                } else {
                    this.delegate.restore(ticket);
                    this.ticket = null;
                }
            }
            // The delegate is rewound only when its offset lies behind this completion's offset.
            if (Comparisons.compare(this.delegate.getOffset(), offset) < 0) {
                this.delegate.rewind();
            }
            BaseCompletion trackerOwner = this.delegate;
            trackerOwner.setTracker(trackerOwner.getTracker().at(offset).with(this.pending));
            this.delegate.setOffset(offset);
            ChainedCompletion indexOwner = this.delegate;
            int pendingIndex = this.index;
            this.index = -1;
            // A non-negative pending index is appended to the delegate's indices, and this
            // completion's index is set to -1 first so it is handed over only once.
            if (pendingIndex >= 0) {
                int[] ownerIndices = indexOwner.indices;
                Objects.requireNonNull(ownerIndices);
                int length = ownerIndices.length;
                int[] grown = Arrays.copyOf(ownerIndices, length + 1);
                grown[length] = pendingIndex;
                indexOwner.indices = grown;
            } else {
                Objects.requireNonNull(indexOwner);
            }
            ChainedCompletion pendingOwner = this.delegate;
            SparseLongSet sparseLongSet = this.pending;
            Objects.requireNonNull(pendingOwner);
            // This nested block re-enters the lock already held, which Java monitors allow for the
            // owning thread.
            synchronized (AttemptRegistry.LOCK) {
                pendingOwner.pending = pendingOwner.pending.union(sparseLongSet);
            }
            ChainedCompletion mergeTarget = this.delegate;
            int[] ownIndices = this.indices;
            Objects.requireNonNull(mergeTarget);
            // This completion's indices go after the delegate's, so delegate [4, 5] and own [7]
            // give [4, 5, 7]; an empty delegate array simply takes this array.
            if (ownIndices.length != 0) {
                int[] targetIndices = mergeTarget.indices;
                if (targetIndices.length != 0) {
                    int targetLength = targetIndices.length;
                    int ownLength = ownIndices.length;
                    int[] merged = Arrays.copyOf(targetIndices, targetLength + ownLength);
                    System.arraycopy(ownIndices, 0, merged, targetLength, ownLength);
                    ownIndices = merged;
                }
                mergeTarget.indices = ownIndices;
            }
        }
        this.finished = true;
        if (!this.completed) {
            this.completed = true;
            this.delegate.release();
        }
        return Results.PENDING;
    }
}
