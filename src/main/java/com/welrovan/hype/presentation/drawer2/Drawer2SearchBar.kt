/*
 * Draws the drawer's search field: a rounded bar of fixed 56dp height with a leading search icon,
 * a text field, and trailing content supplied by the caller. The caller fully controls the text
 * through query and onQueryChange; the hint shows only while query is empty. The caller's
 * FocusRequester lets the screen focus the field, for example when the drawer opens.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.DrawerSettingsData

/**
 * Search field of the drawer: a rounded surface holding a search icon, the text field
 * with its hint, and trailing content.
 */
@Composable
fun Drawer2SearchBar(
    query: String,
    data: DrawerSettingsData,
    onQueryChange: (String) -> Unit,
    level: Drawer2SearchBarLevel,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onSearch: () -> Unit = {},
    modifier: Modifier = Modifier,
    trailingContent: @Composable RowScope.() -> Unit = {},
) {
    val textColor = MaterialTheme.colorScheme.onSurface
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(data.searchBarCorner),
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) {
        Row(
            modifier = Modifier.height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.search),
                contentDescription = null,
                modifier = Modifier.padding(12.dp).size(24.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The hint sits behind the field in the same Box and is removed as soon as any
                // text is typed.
                if (query.isEmpty()) {
                    Text(
                        text = stringResource(R.string.drawer_search_hint_default),
                        color = textColor.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.focusRequester(focusRequester).fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(color = textColor),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrectEnabled = false,
                        imeAction = ImeAction.Go,
                    ),
                    // The IME "Go" action runs the search callback.
                    keyboardActions = KeyboardActions(onGo = { onSearch() }),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                )
            }
            // The trailing content gets its own Row, so callers can use RowScope modifiers.
            Row(verticalAlignment = Alignment.CenterVertically) {
                trailingContent()
            }
        }
    }
}
