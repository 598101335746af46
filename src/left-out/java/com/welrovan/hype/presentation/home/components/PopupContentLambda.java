/*
 * A one-argument invoke that casts its argument to c24 and passes it to one of two popup pointer
 * helpers, chosen by kind.
 */
package com.welrovan.hype.presentation.home.components;

import unnamed.c24;
import unnamed.y92;

public final class PopupContentLambda implements y92 {
    // Selects which lambda body invoke() runs.
    public final int kind;

    public PopupContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        int i = this.kind;
        c24 it = (c24) p1;
        // Kind 0 calls CardRevealPopup's noopPointerChange, and any non-zero kind calls
        // ElementPopupScaffold's onPointerIgnored.
        return i != 0 ? ElementPopupScaffoldKt$ElementPopupScaffold$5$1$1.onPointerIgnored(it) : CardRevealPopupKt$CardRevealPopup$7$1$1.noopPointerChange(it);
    }
}
