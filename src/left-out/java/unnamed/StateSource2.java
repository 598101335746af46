/*
 * Wraps one state holder source in a final field.
 */
package unnamed;

public final class StateSource2 {

    public final StateHolderSource source;

    public StateSource2(StateHolderSource source) {
        this.source = source;
    }
}
