/*
 * Holds three composable lambdas in top-level vals, each drawing one fixed resource: the label
 * text, the save text and the cross drawable, with the literal "Clear" passed beside it.
 */
package com.welrovan.hype.presentation.home.elements.phishortcut

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import unnamed.dn2
import unnamed.fv6
import unnamed.ly4
import unnamed.ns5
import unnamed.u75

internal val labelLambda: @Composable () -> Unit = @Composable {
    ns5.b(fv6.N(R.string.label))
}

/**
 * The ly4 receiver means this lambda can only be invoked on an ly4 value, though the body never
 * uses it.
 */
internal val renameSaveButtonLambda: @Composable ly4.() -> Unit = @Composable {
    ns5.b(fv6.N(R.string.save))
}

internal val renameClearIconLambda: @Composable () -> Unit = @Composable {
    dn2.b(
        u75.Q(R.drawable.cross),
        "Clear"
    )
}
