/*
 * Captures one item's render arguments and replays them into owner.render when invoked with a
 * composer.
 */
package unnamed;

public final class ItemUpdateAction implements Function2 {
    public final ItemRenderer owner;
    public final Long id;
    public final int index;
    public final TypographySpec state;
    public final Modifier callbacks;
    public final long timestamp;

    public ItemUpdateAction(ItemRenderer owner, Long id, int index, TypographySpec state, Modifier callbacks, long timestamp, int changedFlags) {
        this.owner = owner;
        this.id = id;
        this.index = index;
        this.state = state;
        this.callbacks = callbacks;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Change flags are always derived from the fixed constant through updateChangedFlags,
        // whatever the second invoke argument holds.
        int changed = ComposeDefaults.updateChangedFlags(199681);
        owner.render(id, index, state, callbacks, timestamp, composer, changed);
        return UnitValue.INSTANCE;
    }
}
