package com.welrovan.hype.components.drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R

/**
 * The RowScope receiver fits a Material button's content slot, which shows only this label.
 */
@Composable
fun RowScope.openAppButton() {
    Text(text = stringResource(R.string.delay_dialog_open_app_button))
}
