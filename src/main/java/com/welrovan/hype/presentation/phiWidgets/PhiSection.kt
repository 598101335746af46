package com.welrovan.hype.presentation.phiWidgets

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.welrovan.hype.R

object PhiSection {

    /**
     * Null content description means accessibility services skip this cross icon.
     */
    val composableLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.cross),
            contentDescription = null,
        )
    }
}
