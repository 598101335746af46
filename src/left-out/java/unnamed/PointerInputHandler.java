/*
 * Pointer input handler tagged with an int kind. Shared instances for kinds 0, 1 and 2 are created
 * once when the class loads, and other kinds can be built through the public constructor. For
 * every kind, invoke returns y26.a right away and uses neither the scope nor the continuation.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.Continuation;

public final class PointerInputHandler implements PointerInputEventHandler {
    public static final PointerInputHandler KIND_0_HANDLER;
    public static final PointerInputHandler KIND_1_HANDLER;
    public static final PointerInputHandler KIND_2_HANDLER;
    public final int kind;

    static {
        // The three shared handlers are created in kind order and stored in static finals, so each
        // use of a given kind shares one instance.
        PointerInputHandler pointerInputHandler = new PointerInputHandler(0);
        KIND_0_HANDLER = pointerInputHandler;
        PointerInputHandler pointerInputHandler2 = new PointerInputHandler(1);
        KIND_1_HANDLER = pointerInputHandler2;
        PointerInputHandler pointerInputHandler3 = new PointerInputHandler(2);
        KIND_2_HANDLER = pointerInputHandler3;
    }

    public PointerInputHandler(int kind) {
        this.kind = kind;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(dh4 scope, Continuation continuation) {
        int kind = this.kind;
        return y26.a;
    }
}
