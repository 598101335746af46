/*
 * A one-argument invoke that sends its c24 argument, together with the captured value, to one of
 * two NewHomeKt helpers chosen by kind.
 */
package com.welrovan.hype.presentation.home;

import unnamed.c24;
import unnamed.q22;
import unnamed.st3;
import unnamed.y92;

public final class NewHomeLambda implements y92 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Object value;

    public NewHomeLambda(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kind 0 casts value to q22 and calls clearFocus, and any other kind casts it to st3 and
        // calls setDockFloating. The type of value must match the kind, or invoke throws.
        return this.kind != 0 ? NewHomeKt$NewHomeScreen$23$1$64$3$1.setDockFloating((st3) this.value, (c24) p1) : NewHomeKt$NewHomeScreen$23$1$1$1$1.clearFocus((q22) this.value, (c24) p1);
    }
}
