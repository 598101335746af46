/*
 * Keeps an upstream po0 with a handler and a logger. d wraps each observer it receives in a zo0
 * built from this object and hands that zo0 to upstream.c.
 */
package unnamed;

public final class FlowSubscriptionWrapper extends po0 {
    public final po0 upstream;

    public final nw0 handler;

    public final c4 logger;

    public FlowSubscriptionWrapper(po0 upstream, nw0 handler, c4 logger) {
        this.upstream = upstream;
        this.handler = handler;
        this.logger = logger;
    }

    @Override
    public final void d(yo0 observer) {
        zo0 wrapper = new zo0(this, observer);
        upstream.c(wrapper);
    }
}
