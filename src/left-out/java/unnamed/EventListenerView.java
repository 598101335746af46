/*
 * Forwards each event given to d0 to the listener callback, which must be set first.
 */
package unnamed;

public final class EventListenerView extends kp3 implements de2 {
    public y92 listener;

    @Override
    public final void d0(a04 event) {
        this.listener.invoke(event);
    }
}
