/*
 * Provides two composable lambdas that share one body, each created once under its own key when
 * the object is initialized, so each getter always returns the same instance. Both ignore the item
 * scope and call u75.i with the composer and the result of pc5.u on Modifier and 16.
 */
package com.welrovan.hype.components.dev

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import unnamed.pc5
import unnamed.u75

internal object ComposableSingletonsLeetCodeCardKt {

    /**
     * The body runs unless changed and 0x11 equals 16: a changed value of 16 skips, while 0 gives
     * 0 and runs.
     */
    private var lambda1451547077: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            1451547077,
            false,
        ) { _: LazyItemScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Item content sized with 16 dp.
                u75.i(composer, pc5.u(Modifier, 16.0f))
            } else {
                // Skipping to the group end leaves the content emitted earlier in place when
                // nothing changed.
                composer.skipToGroupEnd()
            }
        }

    private var lambdaNegative1627940676: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -1627940676,
            false,
        ) { _: LazyItemScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Item content sized with 16 dp.
                u75.i(composer, pc5.u(Modifier, 16.0f))
            } else {
                composer.skipToGroupEnd()
            }
        }

    internal fun getLambdaNegative1627940676(): Function3<LazyItemScope, Composer, Int, Any?> {
        return lambdaNegative1627940676
    }

    internal fun getLambda1451547077(): Function3<LazyItemScope, Composer, Int, Any?> {
        return lambda1451547077
    }
}
