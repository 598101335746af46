/*
 * Bridges two subscriber types by acting as the upstream's subscriber and as the downstream's
 * subscription, passing every signal straight through.
 */
package unnamed;

public final class SubscriberAdapter implements FlowSubscriber, FlowSubscription {
    public ResourceDisposable upstream;
    public final Subscriber2 downstream;

    public SubscriberAdapter(Subscriber2 downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(ResourceDisposable resourceDisposable) {
        this.upstream = resourceDisposable;
        this.downstream.onSubscribe(this);
    }

    @Override
    public final void onNext(Object t) {
        this.downstream.onNext(t);
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    /**
     * Demand is not counted, and onNext forwards items as the upstream emits them.
     */
    @Override
    public final void request(long count) {
    }

    @Override
    public final void cancel() {
        // onSubscribe must have run first, since upstream is only assigned there.
        this.upstream.dispose();
    }
}
