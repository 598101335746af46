/*
 * Hosts the page overview editor inside the app's modal bottom sheet, always in editing mode, with
 * no selected page and card taps ignored. The top-level values wrap small composables as lambdas
 * that are created once and reused on every call.
 */
package com.welrovan.hype.presentation.home.pages

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.presentation.nav.Premium


/**
 * Each pair is a private composable plus a top-level lambda that calls it. The lambda is built
 * once, when the file's class initializes, so callers pass the same instance every time. The
 * lambdas typed with a RowScope receiver match the content slot type of Material buttons.
 */
@Composable private fun dragHandleContent() = BottomSheetDefaults.DragHandle()
private val dragHandleComposable = @Composable { dragHandleContent() }

@Composable private fun addPageIconContent() =
    Icon(painterResource(R.drawable.add), stringResource(R.string.add_page), tint = MaterialTheme.colorScheme.primary)
private val addPageIconComposable = @Composable { addPageIconContent() }

@Composable private fun deleteFolderIconContent() =
    Icon(painterResource(R.drawable.delete), stringResource(R.string.folder_delete), modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.error)
private val deleteFolderIconComposable = @Composable { deleteFolderIconContent() }

@Composable private fun deleteFolderContent() = Text(stringResource(R.string.folder_delete))
private val deleteFolderComposable: @Composable (RowScope.() -> Unit) = { deleteFolderContent() }

@Composable private fun RowScope.cancelActionContent() = Text(stringResource(R.string.common_cancel))
private val cancelActionComposable: @Composable (RowScope.() -> Unit) = { cancelActionContent() }

@Composable private fun deletePageTitleContent() = Text(stringResource(R.string.delete_page_title))
private val deletePageTitleComposable = @Composable { deletePageTitleContent() }

/**
 * The home settings' screen-order sheet: the page overview (reorder, rename, enable, delete and
 * add pages) in a modal sheet. Closing the overview closes the sheet; the upgrade dialog's button
 * opens the Premium route.
 */
@Composable
fun PagesSettingsSheet(onDismiss: () -> Unit, navController: NavController) {
    // The sheet's own dismissal and the overview's close button and back handler all call
    // onDismiss; onSelectPage does nothing here.
    phiModalBottomSheet(onDismiss = onDismiss, dragHandle = dragHandleComposable) {
        PageOverviewMode(
            isEditingPages = true,
            selectedPageId = null,
            onCancelEditPages = onDismiss,
            onSelectPage = {},
            onUpgrade = { navController.navigate(Premium) },
        )
    }
}
