/*
 * A one-argument invoke that passes the captured action and state, plus its argument cast to c24,
 * to a start helper chosen by kind.
 */
package com.welrovan.hype.presentation.home.components;

import unnamed.c24;
import unnamed.st3;
import unnamed.w92;
import unnamed.y92;

public final class DraggableHomeScopeLambda implements y92 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final w92 action;
    public final st3 state;

    public DraggableHomeScopeLambda(w92 action, st3 state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        int i = this.kind;
        w92 action = this.action;
        st3 state = this.state;
        c24 it = (c24) p1;
        // Kind 0 calls onResizeStart, kind 1 calls onRotationStart, and 2 or any other value calls
        // onDragStart. Every helper takes action, state, then the argument.
        return i != 0 ? i != 1 ? DraggableKt$DraggableHomeElement$5$1.onDragStart(action, state, it) : DraggableKt$DraggableHomeElement$11$8$1.onRotationStart(action, state, it) : DraggableKt$DraggableHomeElement$11$6$1.onResizeStart(action, state, it);
    }
}
