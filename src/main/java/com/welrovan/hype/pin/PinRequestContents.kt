/*
 * Supplies text labels for use in a row: a cancel label that takes the platform's cancel string,
 * and an add-pin label that takes the app's own string.
 */
package com.welrovan.hype.pin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R

@Composable
internal fun RowScope.cancelContent() {
    Text(text = stringResource(id = android.R.string.cancel))
}

@Composable
internal fun RowScope.pinRequestAddContent() {
    Text(text = stringResource(id = R.string.pin_request_add))
}
