/*
 * Shows a Material 3 alert dialog that offers the Pro upgrade, with an icon, a title and body text
 * taken from string resources. The confirm button calls onUpgrade. The Cancel button, a tap
 * outside and the back press all call onDismiss. The dialog keeps no state of its own, so the
 * caller owns both closing it and any navigation.
 */
package com.welrovan.hype.components.premium

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.premium.ComposableSingletonsPremiumSharedKt

/**
 * Offers the upgrade where a free user reaches a Pro feature. [onUpgrade] is left to the caller,
 * which closes the dialog and opens the premium screen.
 */
@Composable
fun PremiumDialog(onDismiss: () -> Unit, onUpgrade: () -> Unit) {
    // The icon has a null content description, so it is treated as decorative. The confirm Button
    // gets a transparent container and zero content padding, so proButtonContent fills the whole
    // 140 by 44 dp circle-shaped pill and provides the visible look itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(painter = painterResource(R.drawable.premium), contentDescription = null) },
        title = { Text(text = stringResource(R.string.get_pro)) },
        text = { Text(text = stringResource(R.string.pro_bottom_sheet_text)) },
        confirmButton = {
            Button(
                onClick = onUpgrade,
                modifier = Modifier.width(140.dp).height(44.dp),
                shape = CircleShape,
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                content = ComposableSingletonsPremiumSharedKt.proButtonContent
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(text = stringResource(android.R.string.cancel)) }
        }
    )
}
