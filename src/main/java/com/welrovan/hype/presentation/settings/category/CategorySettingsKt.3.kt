package com.welrovan.hype.presentation.settings.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SliderState
import androidx.compose.foundation.lazy.LazyItemScope

// Shared composable lambdas used by the category settings screen.
object CategorySettingsKt {
    @Composable
    private fun editIconContent() {
        Icon(
            painter = painterResource(R.drawable.edit),
            contentDescription = stringResource(R.string.edit_category_title),
            tint = MaterialTheme.colorScheme.primary,
        )
    }
    @Composable
    private fun cancelButton(scope: RowScope) {
        Text(text = stringResource(R.string.common_cancel))
    }
    @Composable
    private fun deleteTitleText() {
        Text(text = stringResource(R.string.delete_category_title))
    }
    @Composable
    private fun deleteIconContent() {
        // The error colour marks the delete action as destructive. The string matches the delete
        // title text.
        Icon(
            painter = painterResource(R.drawable.delete),
            contentDescription = stringResource(R.string.delete_category_title),
            tint = MaterialTheme.colorScheme.error,
        )
    }
    @Composable
    private fun spacerContent(scope: LazyItemScope) {
        // Leaves a fixed 80 dp of empty height for the item.
        Spacer(modifier = Modifier.height(80.dp))
    }
    /**
     * Each lambda is held in a val, so callers get the same instance on every composition.
     */
    internal val spacer: @Composable (LazyItemScope) -> Unit = { spacerContent(it) }
    @Composable
    private fun searchIconContent() {
        // With a null contentDescription, accessibility services skip this icon. The start padding
        // is applied before size, so the icon stays 24 dp and takes 32 dp of width in total.
        Icon(
            painter = painterResource(R.drawable.search),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp).size(24.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
    }
    @Composable
    private fun searchPlaceholderText() {
        Text(text = stringResource(R.string.search_apps_placeholder))
    }
    internal val searchPlaceholderContent: @Composable () -> Unit = { searchPlaceholderText() }
    @Composable
    private fun arrowIconContent() {
        // The icon is turned a quarter turn counter-clockwise from the drawable's own orientation.
        // It has no contentDescription, so it is treated as decorative.
        Icon(
            painter = painterResource(R.drawable.arrow),
            contentDescription = null,
            modifier = Modifier.rotate(-90f),
        )
    }
    @Composable
    private fun addIconContent() {
        Icon(
            painter = painterResource(R.drawable.add),
            contentDescription = stringResource(R.string.add_category_desc),
        )
    }
    /**
     * Uses the error colour, unlike deleteTitleText, which uses the default text colour.
     */
    @Composable
    private fun deleteCategoryTitleContent(scope: RowScope) {
        Text(
            text = stringResource(R.string.delete_category_title),
            color = MaterialTheme.colorScheme.error,
        )
    }
    @Composable
    private fun categoryNameText() {
        Text(text = stringResource(R.string.category_name))
    }
    internal val categoryNameContent: @Composable () -> Unit = { categoryNameText() }
    internal val dividerBox: @Composable (SliderState) -> Unit = { dividerBoxContent(it) }
    internal val divider: @Composable (SliderState) -> Unit = { paddedDivider(it) }
    @Composable
    private fun dividerBoxContent(scope: SliderState) {
        // The clip comes before the background, so the RectangleShape fill is cut to 6 dp rounded
        // corners. The result is a 20 x 30 dp rounded block in the theme's primary colour.
        Box(
            modifier = Modifier
                .height(30.dp)
                .width(20.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    color = MaterialTheme.colorScheme.primary,
                    shape = RectangleShape,
                ),
        )
    }
    @Composable
    private fun paddedDivider(scope: SliderState) {
        // Same 20 x 30 dp primary-coloured block with 6 dp rounded corners as dividerBoxContent.
        // The clip ahead of the background rounds the RectangleShape fill.
        Box(
            modifier = Modifier
                .height(30.dp)
                .width(20.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    color = MaterialTheme.colorScheme.primary,
                    shape = RectangleShape,
                ),
        )
    }
    @Composable
    private fun doneIconContent() {
        Icon(
            painter = painterResource(R.drawable.done),
            contentDescription = stringResource(R.string.common_done),
        )
    }
    internal val doneIcon: @Composable () -> Unit = { doneIconContent() }
    @Composable
    private fun cancelLabelContent(scope: RowScope) {
        Text(text = stringResource(R.string.common_cancel))
    }
    internal val cancelLabel: @Composable (RowScope) -> Unit = { cancelLabelContent(it) }
    internal val addIcon: @Composable () -> Unit = { addIconContent() }
    internal val editCategoryTitleIcon: @Composable () -> Unit = { editIconContent() }
    internal val cancelTextContent: @Composable (RowScope) -> Unit = { cancelButton(it) }
    internal val deleteTitleContent: @Composable () -> Unit = { deleteTitleText() }
    internal val deleteIcon: @Composable () -> Unit = { deleteIconContent() }
    internal val searchIcon: @Composable () -> Unit = { searchIconContent() }
    internal val arrowIcon: @Composable () -> Unit = { arrowIconContent() }
    internal val deleteCategoryTitleText: @Composable (RowScope) -> Unit = { deleteCategoryTitleContent(it) }
}
