/*
 * Relays each of the four inherited callbacks to a StreamCallbacks holder, one holder method per
 * callback. c wraps its event in a SubscriberAdapter2 first, and d only null-checks its event
 * before forwarding. The constructor stores the source in the inherited field a and sets b to
 * false.
 */
package unnamed;

public final class ForwardingStreamListener extends AbstractSubscriber {
    public final StreamCallbacks callbackHolder;

    public ForwardingStreamListener(StreamCallbacks callbackHolder, q44 source) {
        this.callbackHolder = callbackHolder;
        this.a = source;
        this.b = false;
    }

    @Override
    public final void a() {
        this.callbackHolder.k();
    }

    @Override
    public final void b() {
        this.callbackHolder.l();
    }

    @Override
    public final void c(Publisher2 event) {
        SubscriberAdapter2 adapter = new SubscriberAdapter2(event);
        this.callbackHolder.m(adapter);
    }

    @Override
    public final void d(Publisher2 event) {
        // getClass() throws NullPointerException for a null event before the holder is reached.
        event.getClass();
        this.callbackHolder.n();
    }
}
