/*
 * A no-argument supplier that reads through the captured source. Kinds 0 and 1 treat it as st3 for
 * the long-press helpers, and other kinds treat it as kg.
 */
package com.welrovan.hype.presentation.home.components;

import unnamed.kg;
import unnamed.st3;
import unnamed.w92;

public final class DraggableHomeSupplier implements w92 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Object source;

    public DraggableHomeSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.source;
        // Kind 0 calls onLongPressCancel, 1 calls onLongPressRelease, and any other value calls
        // progressValue. source must have the type its case casts to.
        switch (i) {
            case 0:
                return DraggableKt$DraggableHomeElement$10$1.onLongPressCancel((st3) obj);
            case 1:
                return DraggableKt$DraggableHomeElement$10$1.onLongPressRelease((st3) obj);
            default:
                return CardRevealPopupKt$CardRevealPopup$3$1.progressValue((kg) obj);
        }
    }
}
