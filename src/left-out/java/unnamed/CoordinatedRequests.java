/*
 * Pairs a primary and a secondary request behind one shared lock object and an optional parent
 * coordinator. Starting runs only the primary, and the primary's success starts the secondary.
 * Only the secondary's success is passed up to the parent, while a failure of either one is. Every
 * query and state change holds the lock, and parent checks come first so that a parent can veto.
 */
package unnamed;

public final class CoordinatedRequests implements RequestCoordinator, Request {
    /**
     * Assigned outside this class; both must be non-null before any method here is called, since
     * none of them checks.
     */
    public volatile Request primary;
    /**
     * State codes as used here: 1 after start, 2 after begin, 3 cleared and initial, 4 failed, 5
     * succeeded.
     */
    public int primaryState;
    public volatile Request secondary;
    public int secondaryState;
    public final RequestCoordinator parent;
    public final Object lock;

    public CoordinatedRequests(Object obj, RequestCoordinator requestCoordinator) {
        this.primaryState = 3;
        this.secondaryState = 3;
        this.lock = obj;
        this.parent = requestCoordinator;
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        if (!(request instanceof CoordinatedRequests)) {
            return false;
        }
        CoordinatedRequests coordinatedRequests = (CoordinatedRequests) request;
        // Equivalence needs both pairs to match, compared position by position.
        if (this.primary.isEquivalentTo(coordinatedRequests.primary) && this.secondary.isEquivalentTo(coordinatedRequests.secondary)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            // Complete as soon as either request is.
            z = this.primary.isComplete() || this.secondary.isComplete();
        }
        return z;
    }

    @Override
    public final boolean canSetImage(Request request) {
        synchronized (this.lock) {
            if (this.parent != null && !this.parent.canSetImage(this)) {
                return false;
            }
            // Only the primary may set an image.
            return request.equals(this.primary);
        }
    }

    @Override
    public final boolean canNotifyRequest(Request request) {
        boolean z;
        synchronized (this.lock) {
            if (this.parent != null && !this.parent.canNotifyRequest(this)) {
                return false;
            }
            boolean z2 = true;
            // Before the primary succeeds, only the primary may notify; after that, only the
            // secondary may, and only once it has failed or succeeded.
            if (this.primaryState != 5) {
                z = request.equals(this.primary);
            } else {
                // once the primary reached state 5 only the secondary may notify
                if (!request.equals(this.secondary)) {
                    return false;
                }
                if (this.secondaryState != 4 && this.secondaryState != 5) {
                    z2 = false;
                }
                z = z2;
            }
        }
        return z;
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        synchronized (this.lock) {
            if (this.parent != null && !this.parent.canNotifyStatusChanged(this)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            root = this.parent != null ? this.parent.getRoot() : this;
        }
        return root;
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // A request that matches neither leaves both states unchanged, but the parent is still
            // told of the failure.
            if (request.equals(this.primary)) {
                this.primaryState = 4;
            } else if (request.equals(this.secondary)) {
                this.secondaryState = 4;
            }
            if (this.parent != null) {
                this.parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // Anything that is not the secondary is treated as the primary.
            if (request.equals(this.secondary)) {
                this.secondaryState = 5;
                if (this.parent != null) {
                    this.parent.onRequestSuccess(this);
                }
            } else {
                this.primaryState = 5;
                // This guard keeps the secondary from being started again while it is already
                // marked running.
                if (this.secondaryState != 1) {
                    this.secondaryState = 1;
                    this.secondary.start();
                }
            }
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.primaryState = 3;
            this.primary.clear();
            // The secondary is cleared only if it ever left the cleared state.
            if (this.secondaryState != 3) {
                this.secondaryState = 3;
                this.secondary.clear();
            }
        }
    }

    @Override
    public final boolean isCleared() {
        synchronized (this.lock) {
            if (this.primaryState != 3 || this.secondaryState != 3) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean isFailed() {
        synchronized (this.lock) {
            if (this.primaryState != 4) {
                if (this.secondaryState != 4) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public final boolean isRunning() {
        synchronized (this.lock) {
            if (this.primaryState != 1) {
                if (this.secondaryState != 1) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            // Only requests already in state 1 move to state 2; requests in any other state are
            // not begun.
            if (this.primaryState == 1) {
                this.primaryState = 2;
                this.primary.begin();
            }
            if (this.secondaryState == 1) {
                this.secondaryState = 2;
                this.secondary.begin();
            }
        }
    }

    @Override
    public final void start() {
        synchronized (this.lock) {
            // Only the primary is started here; the secondary waits for the primary to succeed.
            if (this.primaryState != 1) {
                this.primaryState = 1;
                this.primary.start();
            }
        }
    }
}
