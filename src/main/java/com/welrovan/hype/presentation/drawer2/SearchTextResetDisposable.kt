/*
 * When the Compose effect is disposed, passes an empty string to the view model's search text
 * change handler.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.runtime.DisposableEffectResult

class SearchTextResetDisposable(
    private val viewModel: DrawerViewModel2,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onSearchTextChange("")
    }
}
