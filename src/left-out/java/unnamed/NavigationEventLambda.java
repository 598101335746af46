/*
 * Produces navigation objects on demand from the captured host. Index 0 creates an input,
 * registers it with the host's dispatcher and returns it; any other index returns a deferred value
 * built from an indexed lambda over the same host.
 */
package unnamed;

public final class NavigationEventLambda implements ZeroArgFunction {
    public final int index;
    public final NavigationHost owner;

    public NavigationEventLambda(NavigationHost navigationHost, int i) {
        this.index = i;
        this.owner = navigationHost;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                NavigationEventInput input = new NavigationEventInput();
                this.owner.getNavigationEventDispatcher().addInput(input);
                return input;
            default:
                return new DeferredValue(new IndexedOwnerLambda(6, this.owner));
        }
    }
}
