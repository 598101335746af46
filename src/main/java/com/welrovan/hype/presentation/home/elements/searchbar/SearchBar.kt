/*
 * Draws the home screen's search bar as a centred, rounded card holding a search icon, a
 * single-line text field and, for most engine settings, an engine logo. Size, corner radius and
 * background opacity come from the home settings passed in. The typed text is not stored here: the
 * caller supplies the current query and receives each edit through the change callback. Focus
 * changes are tracked in a local flag and passed to the optional focus callback. Pressing the
 * keyboard's search key submits through its own callback and then clears focus.
 */
package com.welrovan.hype.presentation.home.elements.searchbar

import androidx.compose.material3.MaterialTheme

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.SearchEngine
import com.welrovan.hype.data.local.model.HomeSettingsData
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun HomeSearchBar(
    modifier: Modifier = Modifier,
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onSearchSubmit: () -> Unit,
    isFocused: Boolean,
    isExpanded: Boolean = true,
    data: HomeSettingsData,
    engine: SearchEngine,
    onFocusChange: ((Boolean) -> Unit)? = null
) {
    // When the caller passes false, nothing is composed at all, so no card takes up space and the
    // local focus flag below is dropped; it starts again as false once the bar is shown again.
    if (isExpanded) {
        // This focus flag is kept here, apart from the caller's isFocused argument, which only
        // decides whether the field is enabled.
        var isTextFieldFocused by remember { mutableStateOf(false) }
        val focusManager = LocalFocusManager.current

        val elevation by animateDpAsState(
            targetValue = if (isTextFieldFocused) 4.dp else if (data.searchBarOpacity < 0.1f) 0.dp else 2.dp,
            label = "elevation"
        )

        // The outer Box fills the width and centres the card, so a scale below one leaves even
        // margins on both sides.
        Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The card's width is a fraction of the available width: a searchBarScale of 0.9 on a
            // 400dp row gives a 360dp card. The height stays fixed at 56dp. The background alpha
            // is searchBarOpacity.
            Card(
                modifier = modifier
                    .fillMaxWidth(data.searchBarScale)
                    .height(56.dp),
                shape = RoundedCornerShape(data.searchBarCorner),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceContainer.copy(alpha = data.searchBarOpacity)
                ),
                border = BorderStroke(
                    0.5.dp,
                    Brush.linearGradient(
                        listOf(
                            MaterialTheme.colorScheme.outline.copy(alpha = 0.15f),
                            MaterialTheme.colorScheme.outline.copy(alpha = 0.15f)
                        )
                    )
                )
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.search),
                        contentDescription = stringResource(R.string.common_search_cd),
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Spacer(Modifier.width(12.dp))

                    // The field is fully controlled. It shows whatever query the caller passes,
                    // and an edit only appears on screen once the caller feeds the new value back
                    // in through query.
                    BasicTextField(
                        value = query,
                        onValueChange = {
                            onQueryChange(it)
                        },
                        modifier = Modifier
                            .weight(1f)
                            .onFocusChanged {
                                // Both the local flag and the caller hear every focus change,
                                // including the loss of focus caused by clearFocus after a search.
                                isTextFieldFocused = it.isFocused
                                onFocusChange?.invoke(it.isFocused)
                            },
                        enabled = isFocused,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 1f),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            imeAction = ImeAction.Search
                        ),
                        keyboardActions = KeyboardActions(
                            onSearch = {
                                onSearchSubmit()
                                focusManager.clearFocus()
                            }
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                // The hint is drawn only while the query is empty. It sits in the
                                // same box as the real text field and beneath it, so the cursor
                                // still shows over the hint.
                                if (query.isEmpty()) {
                                    Text(
                                        text = stringResource(R.string.common_search_cd),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                                        fontSize = 16.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                                innerTextField()
                            }
                        }
                    )

                    // The setting is lowercased before matching, so "Google" and "google" give the
                    // same logo. "custom" gives no logo, and any value not listed, an empty one
                    // included, falls through to the brave logo.
                    val iconRes: Int? = when (data.searchEngine.lowercase()) {
                        "custom" -> null
                        "google" -> R.drawable.google
                        "bing" -> R.drawable.bing
                        "qwant" -> R.drawable.qwant
                        "duckduckgo" -> R.drawable.duck
                        else -> R.drawable.brave
                    }

                    // The logo's content description uses the name from the engine argument, not
                    // the searchEngine string used above to pick the drawable.
                    if (iconRes != null) {
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = stringResource(R.string.search_with_engine_cd, engine.name),
                            modifier = Modifier.size(22.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
    }
}
