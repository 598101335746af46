/*
 * Shows a given label string as Material text and serves as the label for layout chips.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class LabelText(
    private val label: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            text     = label,
        )
    }
}
