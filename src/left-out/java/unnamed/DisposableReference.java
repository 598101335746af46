/*
 * An atomic reference that works in one of two modes fixed by kind. Kind 1 holds a Runnable that
 * runs once on dispose, and any other kind leaves the disposal state to DisposalHelper. The int
 * constructor starts with a null value, and the Object constructor selects kind 1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableReference extends AtomicReference<Object> implements CompletionObserver, ResourceDisposable {
    public final int kind;

    public DisposableReference(int kind) {
        this.kind = kind;
    }

    public DisposableReference(Object value) {
        super(value);
        this.kind = 1;
    }

    @Override
    public void clear() {
        this.lazySet(DisposalHelper.DISPOSED);
    }

    @Override
    public void setResource(ResourceDisposable resource) {
        DisposalHelper.replace(this, resource);
    }

    public boolean isDisposed() {
        return switch (kind) {
            case 1 -> get() == null;
            default -> DisposalHelper.isDisposed((ResourceDisposable) get());
        };
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 1:
                // getAndSet makes the swap atomic, so when two threads dispose at once only the
                // one that receives the non-null value runs it.
                if (get() != null) {
                    Object old = getAndSet(null);
                    if (old != null) {
                        ((Runnable) old).run();
                    }
                }
                return;
            case 0:
            default:
                DisposalHelper.dispose(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // Marks the reference disposed before reporting, then wraps the throwable in an
        // ErrorWrapper for ComposeUi.onError.
        lazySet(DisposalHelper.DISPOSED);
        ComposeUi.onError(new ErrorWrapper(t));
    }

    @Override
    public String toString() {
        if (kind == 1) {
            return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
        }
        return super.toString();
    }
}
