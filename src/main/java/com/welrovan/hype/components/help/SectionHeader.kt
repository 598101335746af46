/*
 * Draws a section title as semibold titleMedium text in onSurface. The two chained paddings give
 * 20dp on each side, 4dp below and 12dp above (4dp plus 8dp).
 */
package com.welrovan.hype.components.help

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A section title, styled like the dev settings screen's private SectionHeader.
 */
@Composable
fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp).padding(top = 8.dp),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
}
