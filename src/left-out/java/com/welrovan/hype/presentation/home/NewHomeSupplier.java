/*
 * A no-argument supplier that reads a value from the captured source through a helper chosen by
 * kind. Kind 0 uses a NewHomeKt helper, and the other kinds use PagerScreenKt helpers.
 */
package com.welrovan.hype.presentation.home;

import android.content.Context;

import unnamed.aa4;
import unnamed.ci5;
import unnamed.w92;

public final class NewHomeSupplier implements w92 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final Object source;

    public NewHomeSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.source;
        // Kind 0 treats source as a Context, kind 1 as aa4, and any other kind as ci5. A mismatch
        // throws ClassCastException only when invoke runs, not at construction.
        switch (i) {
            case 0:
                return NewHomeKt$NewHomeScreen$7$1.isUpdatedInstall2((Context) obj);
            case 1:
                return PagerScreenKt$MainPagerScreen$14$1.currentValue((aa4) obj);
            default:
                return PagerScreenKt$MainPagerScreen$24$1.currentValue((ci5) obj);
        }
    }
}
