/*
 * Tracks a connectivity state together with a ready flag, and the static setState keeps the two in
 * step.
 */
package unnamed;

public final class ChildState {
    public final ChannelHelper helper;
    public boolean ready;
    public ConnectivityStatus state;
    public final StateListener2 stateListener;

    public ChildState(ChannelHelper helper, StateListener2 stateListener2) {
        this.helper = helper;
        this.ready = false;
        this.state = ConnectivityStatus.IDLE;
        this.stateListener = stateListener2;
    }

    public static void setState(ChildState childState, ConnectivityStatus connectivityState) {
        childState.state = connectivityState;
        // READY and TRANSIENT_FAILURE set ready, IDLE clears it, and any other state leaves ready
        // as it was. So moving from READY to another non-IDLE state keeps ready true.
        if (connectivityState == ConnectivityStatus.READY || connectivityState == ConnectivityStatus.TRANSIENT_FAILURE) {
            childState.ready = true;
        } else if (connectivityState == ConnectivityStatus.IDLE) {
            childState.ready = false;
        }
    }
}
