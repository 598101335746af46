package com.welrovan.hype.presentation.settings.hidden

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme

@Composable
fun pinChangeButtonText() {
    Text(text = stringResource(R.string.pin_change_button))
}

@Composable
private fun backIcon() {
    // A negative angle in rotate turns the arrow drawable a quarter turn counter-clockwise.
    Icon(
        painter = painterResource(R.drawable.arrow),
        contentDescription = "Back",
        modifier = Modifier.rotate(-90f)
    )
}

@Composable
private fun changePinIcon() {
    Icon(
        painter = painterResource(R.drawable.password),
        contentDescription = "Change PIN",
        modifier = Modifier.size(24.dp)
    )
}

@Composable
private fun clearIcon() {
    // No size modifier is set, so Icon's default size applies.
    Icon(
        painter = painterResource(R.drawable.cross),
        contentDescription = "Clear",
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
private fun delaySearchLabel() {
    Text(text = stringResource(R.string.delay_settings_search_label))
}

@Composable
private fun searchIcon() {
    // Padding comes before size, so the 8dp sits outside the 24dp icon, taking 32dp of width in
    // all.
    Icon(
        painter = painterResource(id = R.drawable.search),
        contentDescription = "Search",
        modifier = Modifier
            .padding(start = 8.dp)
            .size(24.dp),
        tint = MaterialTheme.colorScheme.onSurface
    )
}
