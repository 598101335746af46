/*
 * Passes a two-argument invoke to DraggableKt$DraggableHomeElement$10$1.onDragEnd, casting p1 to
 * zg4 and p2 to c24. It holds no state.
 */
package com.welrovan.hype.presentation.home.components;

import unnamed.c24;
import unnamed.ma2;
import unnamed.zg4;

public final class DraggableElementMapper implements ma2 {
    @Override
    public final Object invoke(Object p1, Object p2) {
        return DraggableKt$DraggableHomeElement$10$1.onDragEnd((zg4) p1, (c24) p2);
    }
}
