/*
 * A one-argument invoke that passes the captured action and its c24 argument to one of three
 * onPressSelect helpers, chosen by kind.
 */
package com.welrovan.hype.presentation.home.components;

import unnamed.c24;
import unnamed.w92;
import unnamed.y92;

public final class DraggableHomeAction implements y92 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final w92 action;

    public DraggableHomeAction(int kind, w92 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p1) {
        int i = this.kind;
        w92 action = this.action;
        c24 it = (c24) p1;
        // Kind 0 calls the $11$1$1$1 helper, kind 1 calls $4$1, and 2 or any other value calls
        // $6$1. All three take the same arguments in the same order.
        return i != 0 ? i != 1 ? DraggableKt$DraggableHomeElement$6$1.onPressSelect(action, it) : DraggableKt$DraggableHomeElement$4$1.onPressSelect(action, it) : DraggableKt$DraggableHomeElement$11$1$1$1.onPressSelect(action, it);
    }
}
