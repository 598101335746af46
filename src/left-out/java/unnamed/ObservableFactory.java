/*
 * Adapts a DeferredFlowable to the observable side: each subscription wraps the observer in an
 * ObserverBridge and subscribes it to the source, while asFlowable exposes the same source as a
 * FlowableView.
 */
package unnamed;

public final class ObservableFactory extends BaseObservable {
    public final DeferredFlowable source;

    public ObservableFactory(DeferredFlowable source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(ObserverSink observer) {
        ObserverBridge bridge = new ObserverBridge(observer);
        source.subscribe(bridge);
    }

    public final FlowableBase asFlowable() {
        return new FlowableView(source);
    }
}
