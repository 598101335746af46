/*
 * Ties a composition to a view and a lifecycle. setContent hands the content to the view to run
 * once the view is ready for composition. A create event reapplies pendingContent unless the
 * holder is disposed, and a destroy event disposes it. Disposal clears the view tag and stops
 * observing the lifecycle once, guarded by disposed.
 */
package unnamed;

public final class ComposeViewHolder implements CompositionHandle, LifecycleObserver {
    public final ComposeViewOwner composeView;
    public boolean disposed;
    public Lifecycle lifecycleObserver;
    public final HostComposition parentHost;
    public Function2 pendingContent = DefaultContent.EMPTY;

    public ComposeViewHolder(ComposeViewOwner composeView, HostComposition parentHost) {
        this.composeView = composeView;
        this.parentHost = parentHost;
    }

    public final void dispose() {
        // The guard makes cleanup run once, but parentHost.release() runs on every call, repeated
        // ones included.
        if (!this.disposed) {
            this.disposed = true;
            this.composeView.getView().setTag(R.id.unit, null);
            Lifecycle lifecycle = this.lifecycleObserver;
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
            this.lifecycleObserver = null;
        }
        this.parentHost.release();
    }

    public final void setContent(Function2 content) {
        DispatchLambda readyCallback = new DispatchLambda(14, this, content);
        this.composeView.setOnReadyForComposition(readyCallback);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            dispose();
        } else if (event == LifecycleEvent.ON_CREATE && !this.disposed) {
            setContent(this.pendingContent);
        }
    }
}
