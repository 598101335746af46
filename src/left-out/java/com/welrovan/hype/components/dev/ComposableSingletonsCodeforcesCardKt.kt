/*
 * Holds two composable lambdas with the same body, each built once under its own key when the
 * object is initialized and returned by its getter, so every caller gets the same instance. Each
 * ignores its item scope and calls u75.i with the composer and the result of pc5.u on Modifier and
 * 16.
 */
package com.welrovan.hype.components.dev

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import unnamed.pc5
import unnamed.u75

internal object ComposableSingletonsCodeforcesCardKt {

    /**
     * The body runs unless changed and 0x11 equals 16: a changed value of 16 skips, while 17 gives
     * 17 and runs.
     */
    private var lambdaNegative1928035403: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -1928035403,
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

    private var lambda1380488300: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            1380488300,
            false,
        ) { _: LazyItemScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Item content sized with 16 dp.
                u75.i(composer, pc5.u(Modifier, 16.0f))
            } else {
                composer.skipToGroupEnd()
            }
        }

    internal fun getLambdaNegative1928035403(): Function3<LazyItemScope, Composer, Int, Any?> {
        return lambdaNegative1928035403
    }

    internal fun getLambda1380488300(): Function3<LazyItemScope, Composer, Int, Any?> {
        return lambda1380488300
    }
}
