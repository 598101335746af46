package com.welrovan.hype.presentation.drawer2

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.welrovan.hype.R
import unnamed.LocalAppTheme
import unnamed.SearchBarScope

/**
 * Drawer2 item popup and rename dialog slots: more-menu / close icons,
 * cancel / save button labels, and the rename dialog's label, placeholder
 * and clear icon.
 */

internal val moreMenuIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(R.drawable.more_vert), contentDescription = null) }
/**
 * Uses the same cross drawable and dismiss tint as the rename clear icon, but its description is a
 * fixed string rather than a string resource.
 */
internal val closeIconLambda: @Composable () -> Unit = { Icon(painter = painterResource(R.drawable.cross), contentDescription = "Close", tint = LocalAppTheme.current.colors.dismissIconTint) }
/**
 * The SearchBarScope receiver means this fits only slots that provide that scope. The same applies
 * to the save label.
 */
internal val cancelButtonLambda: @Composable SearchBarScope.() -> Unit = { Text(text = androidx.compose.ui.res.stringResource(R.string.common_cancel)) }
internal val renameNewNameLabelLambda: @Composable () -> Unit = { Text(text = androidx.compose.ui.res.stringResource(R.string.rename_dialog_new_name_label)) }
internal val renamePlaceholderLambda: @Composable () -> Unit = { Text(text = androidx.compose.ui.res.stringResource(R.string.rename_dialog_new_name_placeholder)) }
internal val saveButtonLambda: @Composable SearchBarScope.() -> Unit = { Text(text = androidx.compose.ui.res.stringResource(R.string.common_save)) }
/**
 * Unlike the close icon, this description comes from a string resource and is localized.
 */
internal val renameClearLambda: @Composable () -> Unit = { Icon(painter = painterResource(R.drawable.cross), contentDescription = androidx.compose.ui.res.stringResource(R.string.rename_dialog_clear), tint = LocalAppTheme.current.colors.dismissIconTint) }
