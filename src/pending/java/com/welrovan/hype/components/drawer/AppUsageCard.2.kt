package com.welrovan.hype.components.drawer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import unnamed.LocalAppTheme

/**
 * Extension on ColumnScope, so it can only be called from within Column content.
 */
@Composable
fun ColumnScope.noUsageCard() {
    // Full width plus Center arrangement keeps the icon and message centred as a pair, whatever
    // the column's width.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.usage),
            contentDescription = "No Usage",
            modifier = Modifier.size(20.dp),
            tint = LocalAppTheme.current.colors.primary,
        )
        // A fixed 8dp gap separates the 20dp icon from the message text.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.app_usage_no_data_last_7_days),
            color = LocalAppTheme.current.colors.secondaryText,
            style = LocalAppTheme.current.typography.caption,
        )
    }
}
