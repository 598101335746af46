/*
 * A no-argument invoke that sends the captured state, scope, onDragStart and onDragEnd to one of
 * two DraggableKt helpers, chosen by kind.
 */
package com.welrovan.hype.presentation.home.components;

import unnamed.ci5;
import unnamed.ks3;
import unnamed.st3;
import unnamed.w92;

public final class DraggableHomeFactory implements w92 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final ks3 onDragEnd;
    public final ks3 onDragStart;
    public final ci5 scope;
    public final st3 state;

    /**
     * kind comes last here but is tested first in invoke. The other four values reach both helpers
     * in the order state, scope, onDragStart, onDragEnd.
     */
    public DraggableHomeFactory(st3 state, ci5 scope, ks3 onDragStart, ks3 onDragEnd, int kind) {
        this.kind = kind;
        this.state = state;
        this.scope = scope;
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        st3 state = this.state;
        ci5 scope = this.scope;
        ks3 onDragStart = this.onDragStart;
        ks3 onDragEnd = this.onDragEnd;
        // Kind 0 calls onResizeFinished and any non-zero kind calls onDragCancel, so only zero is
        // special.
        return i != 0 ? DraggableKt$DraggableHomeElement$5$1.onDragCancel(state, scope, onDragStart, onDragEnd) : DraggableKt$DraggableHomeElement$11$6$1.onResizeFinished(state, scope, onDragStart, onDragEnd);
    }
}
