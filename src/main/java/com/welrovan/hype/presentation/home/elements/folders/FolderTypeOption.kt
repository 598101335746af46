/*
 * Draws the label of one folder type option as a horizontal row, with the text centred vertically.
 * The text is semibold when the option is selected and normal otherwise. A small lock icon follows
 * the label only when the option is locked.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

@Suppress("UnusedParameter", "FunctionNaming")
internal class FolderTypeOption(
    private val selected: Boolean,
    private val label: String,
    private val isLocked: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                style = MaterialTheme.typography.labelMedium
            )
            if (isLocked) {
                // The icon is 12 dp and uses the theme primary tint. The row's 4 dp spacing keeps
                // it apart from the label, and its content description is what accessibility
                // services read.
                Icon(
                    painter = painterResource(R.drawable.focus_lock),
                    contentDescription = "Pro",
                    modifier = Modifier.size(12.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
