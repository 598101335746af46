/*
 * Zero-argument callback whose kind picks one of two jobs on the three stored objects: kind 0
 * passes a node key and an item list to a modifier's resolve, and any other kind detaches two
 * listeners tied to a host view.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class DetachCleanupTask extends BaseLambda implements Function0 {

    public final Object third;
    public final Object second;
    public final Object first;
    public final int kind;

    public DetachCleanupTask(Object first, Object second, Object third, int kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {

        // Each branch casts the stored objects to the types it expects, so the constructor
        // arguments must match the kind or invoke fails with ClassCastException.
        return switch (kind) {
            case 0 -> {
                ComposedModifier composedModifier = ((WorkSetKey) first).modifier;

                List list = ((ItemSource) second).items();

                yield composedModifier.resolve(((NodeHolder) third).node.key, list);
            }

            default -> {

                View view = (ComposeHostView) first;
                view.removeOnAttachStateChangeListener((AttachStateListener) second);

                AttachDetach attachDetach = (AttachDetach) third;
                ContainerListenerHolders.holderOf(view).listeners.remove(attachDetach);

                yield UnitValue.INSTANCE;
            }

        };

    }
}
