/*
 * Shows a fixed alignment label as plain Material 3 text when invoked.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AlignLabel(
    private val label: String,
) {
    @Composable
    operator fun invoke() {
        Text(text = label)
    }
}
