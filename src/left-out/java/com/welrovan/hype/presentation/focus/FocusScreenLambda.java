/*
 * Turns a one-argument invoke call into one static call to
 * FocusScreenKt$MinimalScreen$3$1.handleExitAttemptFromPointer. The call gets the seven values
 * captured at construction plus the argument cast to c24, and its result is returned unchanged.
 */
package com.welrovan.hype.presentation.focus;

import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;

import unnamed.c24;
import unnamed.ci5;
import unnamed.st3;
import unnamed.ws3;
import unnamed.y92;
import unnamed.yu3;

public final class FocusScreenLambda implements y92 {
    public final FocusSettingsViewModel viewModel;
    public final yu3 listState;
    public final st3 onOpenSettings;
    public final st3 onBack;
    public final ws3 state;
    public final st3 onConfirm;
    public final ci5 navigator;

    /**
     * The constructor takes its parameters in a different order from the one
     * handleExitAttemptFromPointer expects, and invoke reorders them. A new call site must follow
     * this constructor's order.
     */
    public FocusScreenLambda(ws3 state, st3 onBack, ci5 navigator, st3 onOpenSettings, FocusSettingsViewModel viewModel, yu3 listState, st3 onConfirm) {
        this.state = state;
        this.onBack = onBack;
        this.navigator = navigator;
        this.onOpenSettings = onOpenSettings;
        this.viewModel = viewModel;
        this.listState = listState;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object p1) {
        ws3 state = this.state;
        st3 onBack = this.onBack;
        ci5 navigator = this.navigator;
        st3 onOpenSettings = this.onOpenSettings;
        FocusSettingsViewModel viewModel = this.viewModel;
        yu3 listState = this.listState;
        // The argument goes last. A non-c24 argument throws ClassCastException here, while null
        // passes the cast.
        return FocusScreenKt$MinimalScreen$3$1.handleExitAttemptFromPointer(state, onBack, navigator, onOpenSettings, viewModel, listState, this.onConfirm, (c24) p1);
    }
}
