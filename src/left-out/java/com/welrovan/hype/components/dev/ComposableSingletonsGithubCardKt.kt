/*
 * Keeps two composable lambdas with identical bodies, each created once under its own key when the
 * object is initialized, and each getter returns that same stored instance on every call. Both
 * ignore the item scope and pass the composer and pc5.u applied to Modifier and 16 to u75.i.
 */
package com.welrovan.hype.components.dev

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import unnamed.pc5
import unnamed.u75

internal object ComposableSingletonsGithubCardKt {

    /**
     * The body runs unless changed and 0x11 equals 16: a changed value of 16 skips, while 1 gives
     * 1 and runs.
     */
    private var lambda1713767810: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            1713767810,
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

    private var lambdaNegative1211817351: Function3<LazyItemScope, Composer, Int, Any?> =
        composableLambdaInstance(
            -1211817351,
            false,
        ) { _: LazyItemScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Item content sized with 16 dp.
                u75.i(composer, pc5.u(Modifier, 16.0f))
            } else {
                composer.skipToGroupEnd()
            }
        }

    internal fun getLambdaNegative1211817351(): Function3<LazyItemScope, Composer, Int, Any?> {
        return lambdaNegative1211817351
    }

    internal fun getLambda1713767810(): Function3<LazyItemScope, Composer, Int, Any?> {
        return lambda1713767810
    }
}
