/*
 * Composable wrapper that shows an alignment chip's label string as plain Material text.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AlignmentLabel(
    private val label: String,
) {
    @Composable
    operator fun invoke() {
        Text(
            text     = label,
        )
    }
}
