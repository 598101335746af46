/*
 * Wraps a Subscriber. Completion and cancellation are forwarded directly, and each Publisher2 is
 * wrapped in a SubscriberAdapter2 before being passed on. An active switch gates the wrapper's own
 * enabled state.
 */
package unnamed;

public final class ChannelDelegate extends AbstractSubscriber {

    public final Subscriber delegate;

    public boolean active;

    public ChannelDelegate(Subscriber delegate, ContentDelivery contentDeliveryDelegate) {
        super();
        this.target = contentDeliveryDelegate;
        // Copies the delegate's enabled state once; later changes there reach this wrapper only
        // through setActive.
        this.enabled = delegate.enabled;
        this.delegate = delegate;
        this.active = true;
    }

    @Override
    public final void complete() {
        this.delegate.complete();
    }
    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final void progress(Publisher2 s) {
        this.delegate.progress(new SubscriberAdapter2(s));
    }
    @Override
    public final void start(Publisher2 s) {
        this.delegate.start(new SubscriberAdapter2(s));
    }

    public final void setActive(boolean active) {
        this.active = active;
        // The wrapper counts as enabled only when it is active and the delegate is enabled too.
        updateEnabled(active && this.delegate.enabled);
    }
}
