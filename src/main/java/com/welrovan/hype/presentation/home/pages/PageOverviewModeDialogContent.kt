package com.welrovan.hype.presentation.home.pages

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R


/**
 * Each content function is wrapped in a top-level val, so callers pass the same lambda instance on
 * every recomposition.
 */
@Composable private fun pageNameFieldContent() = Text(stringResource(R.string.page_name))
private val pageNameFieldComposable = @Composable { pageNameFieldContent() }

/**
 * Tint is read from LocalAppTheme during composition, so it follows theme changes. The cancel
 * string doubles as the accessibility description.
 */
@Composable private fun cancelIconContent() = Icon(painterResource(R.drawable.cross), stringResource(R.string.common_cancel), tint = MaterialTheme.colorScheme.onSurfaceVariant)
private val cancelIconComposable = @Composable { cancelIconContent() }

/**
 * The RowScope receiver lets the slot lambda below call this, matching the RowScope content slots
 * of Material3 buttons.
 */
@Composable private fun RowScope.cancelDialogContent() = Text(stringResource(R.string.common_cancel))
/**
 * Typed with a RowScope receiver so it can be passed straight in as button or dialog action
 * content.
 */
private val cancelDialogComposable: @Composable (RowScope.() -> Unit) = { cancelDialogContent() }

@Composable private fun RowScope.cancelButtonContent() = Text(stringResource(R.string.common_cancel))
private val cancelButtonComposable: @Composable (RowScope.() -> Unit) = { cancelButtonContent() }

@Composable private fun pageNameContent() = Text(stringResource(R.string.page_name))
private val pageNameComposable = @Composable { pageNameContent() }

@Composable private fun RowScope.cancelActionContent() = Text(stringResource(R.string.common_cancel))
private val cancelActionComposable: @Composable (RowScope.() -> Unit) = { cancelActionContent() }

@Composable private fun RowScope.deleteFolderContent() = Text(stringResource(R.string.folder_delete))
private val folderDeleteComposable: @Composable (RowScope.() -> Unit) = { deleteFolderContent() }

@Composable private fun RowScope.freeformTypeContent() = Text(stringResource(R.string.page_type_freeform))
private val freeformTypeComposable: @Composable (RowScope.() -> Unit) = { freeformTypeContent() }

@Composable private fun renameDialogTitleContent() = Text(stringResource(R.string.rename_dialog_title))
private val renameDialogTitleComposable = @Composable { renameDialogTitleContent() }

@Composable private fun addPageContent() = Text(stringResource(R.string.add_page))
private val addPageComposable = @Composable { addPageContent() }

@Composable private fun RowScope.addActionContent() = Text(stringResource(R.string.common_add))
private val addButtonComposable: @Composable (RowScope.() -> Unit) = { addActionContent() }

@Composable private fun RowScope.doneActionContent() = Text(stringResource(R.string.common_done))
private val doneActionComposable: @Composable (RowScope.() -> Unit) = { doneActionContent() }

@Composable private fun RowScope.widgetListTypeContent() = Text(stringResource(R.string.page_type_widget_list))
private val widgetListTypeComposable: @Composable (RowScope.() -> Unit) = { widgetListTypeContent() }

/**
 * Private top-level names are file-scoped, so the same names in PagesSettingsSheet do not clash.
 */
@Composable private fun deletePageTitleContent() = Text(stringResource(R.string.delete_page_title))
private val deletePageTitleComposable = @Composable { deletePageTitleContent() }
