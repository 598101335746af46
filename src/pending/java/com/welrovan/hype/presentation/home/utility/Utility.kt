package com.welrovan.hype.presentation.home.utility

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import unnamed.SearchBarScope

/**
 * Content drawn in SearchBarScope: an 18 dp add icon, an 8 dp gap, then the label. The icon has no
 * content description, so accessibility reads only the text.
 */
val startCustomizingLambda: @Composable SearchBarScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.add),
        contentDescription = null,
        modifier = Modifier
            .size(18.dp)
    )

    Spacer(Modifier.size(8.dp))

    Text(text = stringResource(R.string.start_customizing))

}
