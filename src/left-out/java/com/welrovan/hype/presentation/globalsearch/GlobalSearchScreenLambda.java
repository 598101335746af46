/*
 * Passes a one-argument invoke to GlobalSearchScreenKt$GlobalSearchScreen$6$1.clearAndDismiss,
 * along with the captured query, viewModel and onDismiss, and returns its result.
 */
package com.welrovan.hype.presentation.globalsearch;

import unnamed.c24;
import unnamed.q22;
import unnamed.w92;
import unnamed.y92;

public final class GlobalSearchScreenLambda implements y92 {
    public final GlobalSearchViewModel viewModel;
    public final q22 query;
    public final w92 onDismiss;

    public GlobalSearchScreenLambda(GlobalSearchViewModel viewModel, q22 query, w92 onDismiss) {
        this.query = query;
        this.viewModel = viewModel;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p1) {
        q22 normalizeQuery = this.query;
        GlobalSearchViewModel viewModel = this.viewModel;
        w92 dismiss = this.onDismiss;
        // query goes first and viewModel second, which is the reverse of the constructor. The
        // argument is cast to c24 and goes last.
        return GlobalSearchScreenKt$GlobalSearchScreen$6$1.clearAndDismiss(normalizeQuery, viewModel, dismiss, (c24) p1);
    }
}
