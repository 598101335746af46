package com.welrovan.hype.presentation.home.elements.phishortcut

import androidx.compose.runtime.Composable
import com.welrovan.hype.R
import unnamed.LocalAppTheme
import unnamed.d70
import unnamed.dn2
import unnamed.fv6
import unnamed.ip3
import unnamed.ix6
import unnamed.ly4
import unnamed.ns5
import unnamed.u75

/**
 * Top-level values capture nothing, so each lambda is one shared instance that every caller
 * reuses.
 */
internal val inputHintLambda: @Composable () -> Unit = @Composable {
    ns5.b(fv6.N(R.string.dock_editor_label_input_hint))
}

/**
 * The ly4 receiver lets this content fill a slot that runs inside that scope, unlike the plain
 * lambdas here.
 */
internal val saveButtonLambda: @Composable ly4.() -> Unit = @Composable {
    ns5.b(fv6.N(R.string.dock_editor_save_button))
}

internal val shortcutsTabLabelLambda: @Composable () -> Unit = @Composable {
    ns5.b(fv6.N(R.string.app_selection_tab_shortcuts))
}

// All arguments left at their defaults
internal val placeholderLambda: @Composable () -> Unit = @Composable {
    d70.a.a()
}

internal val closeButtonLambda: @Composable () -> Unit = @Composable {
    dn2.b(
        u75.Q(R.drawable.cross),
        fv6.N(R.string.common_close)
    )
}

internal val clearTextLambda: @Composable () -> Unit = @Composable {
    dn2.b(
        u75.Q(R.drawable.cross),
        "Clear text"
    )
}

/**
 * The accent color is read from LocalAppTheme.current when composed, so it follows a theme change
 * on recomposition.
 */
internal val searchIconLambda: @Composable () -> Unit = @Composable {
    dn2.b(
        u75.Q(R.drawable.search),
        null,
        // Only the start padding is set; the other sides keep their defaults
        ix6.X(ip3.a, 4.0f),
        LocalAppTheme.current.colors.accentColor
    )
}

internal val clearIconLambda: @Composable () -> Unit = @Composable {
    dn2.b(
        u75.Q(R.drawable.cross),
        null
    )
}

internal val searchLabelLambda: @Composable () -> Unit = @Composable {
    ns5.b(fv6.N(R.string.dialog_search_apps_label))
}

internal val appsTabLabelLambda: @Composable () -> Unit = @Composable {
    ns5.b(fv6.N(R.string.app_selection_tab_apps))
}
