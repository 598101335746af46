/*
 * A no-argument invoke for rotation ending, whose kind is fixed by which constructor is used.
 * target holds either a y92 or a ci5, and invoke casts it to match.
 */
package com.welrovan.hype.presentation.home.components;

import unnamed.ci5;
import unnamed.ks3;
import unnamed.st3;
import unnamed.w92;
import unnamed.y92;

public final class DraggableHomeTrigger implements w92 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final ks3 callback;
    public final st3 state;
    public final Object target;

    /**
     * Sets kind 1, so invoke reaches the default branch and calls onRotationCancel with target
     * cast to ci5.
     */
    public DraggableHomeTrigger(st3 state, ci5 target, ks3 callback) {
        this.kind = 1;
        this.state = state;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // kind is final and only the two constructors set it, to 0 or 1, so the default branch
        // handles exactly kind 1.
        switch (this.kind) {
            case 0:
                return DraggableKt$DraggableHomeElement$11$8$1.onRotationEnd((y92) this.target, this.callback, this.state);
            default:
                return DraggableKt$DraggableHomeElement$11$8$1.onRotationCancel(this.state, (ci5) this.target, this.callback);
        }
    }

    /**
     * Sets kind 0, so invoke calls onRotationEnd with target cast to y92. The arguments are passed
     * as target, callback, state.
     */
    public DraggableHomeTrigger(y92 target, ks3 callback, st3 state) {
        this.kind = 0;
        this.target = target;
        this.callback = callback;
        this.state = state;
    }
}
