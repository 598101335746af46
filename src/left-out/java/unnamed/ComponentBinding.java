/*
 * Registers the observer with the lifecycle when constructed and keeps both references.
 */
package unnamed;

public final class ComponentBinding {
    public final Lifecycle lifecycle;

    public LifecycleObserver observer;

    public ComponentBinding(Lifecycle lifecycle, LifecycleObserver observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        lifecycle.addObserver(observer);
    }
}
