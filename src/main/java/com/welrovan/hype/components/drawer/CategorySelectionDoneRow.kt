/*
 * Draws the trailing part of a row as a 20 dp icon, a 4 dp gap and the common done label, all
 * placed inside a caller's Row through the RowScope receiver.
 */
package com.welrovan.hype.components.drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R

@Composable
fun RowScope.doneRow() {
    // The icon's content description reuses the same done string as the text beside it.
    Icon(
        painter = painterResource(R.drawable.done),
        contentDescription = stringResource(R.string.common_done),
        modifier = Modifier.size(20.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(stringResource(R.string.common_done))
}
