/*
 * One-time setup guard. Construction adds to the session's active count, and initialize marks the
 * object ready and counts it in the session's init count unless tryInitialize returns true.
 */
package unnamed;

public abstract class LazyInitializer extends BaseInitializer {
    public boolean initialized;

    public LazyInitializer(SessionState sessionState) {
        super(sessionState);
        ((SessionState) this.session).activeCount++;
    }

    public abstract boolean tryInitialize();

    public final void requireInitialized() {
        if (this.initialized) {
            return;
        }
        AlignmentLambda.fail("Not initialized");
    }

    public final void initialize() {
        if (!this.initialized) {
            // A true result returns early without setting initialized, so initialize may be called
            // again.
            if (tryInitialize()) {
                return;
            }
            ((SessionState) this.session).initCount.incrementAndGet();
            this.initialized = true;
            return;
        }
        AlignmentLambda.fail("Can't initialize twice");
    }
}
