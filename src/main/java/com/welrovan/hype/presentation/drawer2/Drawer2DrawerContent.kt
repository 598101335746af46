/*
 * Chooses what the drawer body shows and overlays the scrollbar and its letter bubble in the same
 * BoxScope. Search results, pager style and chip paging are exclusive branches inside one
 * AnimatedContent, which cross-fades only when isSearching flips. In chip paging each page builds
 * its own list and grid state plus a Drawer2Scroller, stores the scroller in a map under its chip
 * key and, while current, reports that key upward. The caller feeds the key back as
 * scrollTargetKey so the scrollbar drives the matching scroller. The scrollbar overlay sits
 * outside the loading check, so it can show while apps load.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.CategoryChipData
import com.welrovan.hype.presentation.drawer.utils.DrawerEmptyState
import com.welrovan.hype.presentation.drawer.utils.DrawerLoadingState
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The drawer body with its scrollbar overlay. While the apps load only the loading state shows.
 * A query shows the search results in the drawer style; otherwise the pager style pages through
 * [flatPages], and the other styles page through the [chips], one category each.
 */
@Composable
internal fun BoxScope.Drawer2DrawerContent(
    viewModel: DrawerViewModel2,
    isSearching: Boolean,
    showScrollbar: Boolean,
    scrollbarOnLeft: Boolean,
    isAlphabetScrollbar: Boolean,
    scrollbarState: Drawer2ScrollbarState,
    isBottomSearchBar: Boolean,
    onAppClick: (AppEntity) -> Unit,
    onItemLongClick: (AppEntity, IntRect) -> Unit,
    focusManager: FocusManager,
    isPagerStyle: Boolean,
    onDrawerDragEnd: () -> Unit,
    onDrawerDrag: (Float) -> Unit,
    pagerState: PagerState,
    searchResults: List<AppEntity>,
    searchText: String,
    settings: DrawerSettingsData,
    iconSettings: IconSettings,
    badgeCounts: Map<String, Int>,
    isWorkProfilePaused: Boolean,
    isSearchBarElevated: Boolean,
    onSearchBarElevatedChange: (Boolean) -> Unit,
    isRecentlyInstalled: (AppEntity) -> Boolean,
    currentCategoryKey: String?,
    flatPages: List<Drawer2PagerPageData>,
    scope: CoroutineScope,
    dragEnabled: Boolean,
    dragState: Drawer2DragState,
    onDragStart: (AppEntity, Offset) -> Unit,
    onDragMove: (Offset) -> Unit,
    onDragEnd: (Offset) -> Unit,
    onDragCancel: () -> Unit,
    hasWorkProfile: Boolean,
    workProfileToggle: @Composable () -> Unit,
    isDrawerBackEnabled: Boolean,
    chips: List<CategoryChipData>,
    categoryPages: Map<String, List<AppEntity>>,
    scrollTargetKey: String?,
    onScrollTargetKeyChange: (String?) -> Unit,
    contentPadding: PaddingValues,
    reorderEnabled: Boolean,
    highlightedLetter: Char?,
    currentChipApps: List<AppEntity>
) {
    // The scroller of each chip page, by chip key; the scrollbar drives the one of scrollTargetKey.
    val scrollers = remember { mutableStateMapOf<String, Drawer2Scroller>() }
    // Null turns drag handling off in the pages below; dragState itself is always supplied, so
    // dragEnabled alone decides.
    val activeDragState = if (dragEnabled) dragState else null
    // Recently installed apps head the personal and work pages only.
    fun newAppsOf(key: String?, apps: List<AppEntity>): List<AppEntity> =
        if (key == "system_personal" || key == "system_work") apps.filter(isRecentlyInstalled) else emptyList()

    // While loading, neither search nor any pager is composed, so their per-page remembered states
    // do not exist yet.
    if (viewModel.isLoading) {
        DrawerLoadingState()
    } else {
        // Keyed only on isSearching: entering or leaving search cross-fades, but switching between
        // pager style and chip paging does not animate.
        AnimatedContent(
            targetState = isSearching,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "drawer2Content"
        ) { searching ->
            when {
                // An empty result shows the typed text; for example, "foo" gives the no-apps
                // message followed by : "foo".
                searching -> if (searchResults.isEmpty()) {
                    DrawerEmptyState(searchText, 1f)
                } else {
                    // The layout is reversed when the search bar is at the bottom or the settings
                    // ask for it, which places the first result at the bottom; the last argument
                    // lets the content clear text focus.
                    Drawer2StyleContent(
                        settings.drawerStyle, searchResults, isBottomSearchBar || settings.reverseLayout, settings,
                        iconSettings, badgeCounts, isWorkProfilePaused, onAppClick, onItemLongClick,
                        onSearchBarElevatedChange, { focusManager.clearFocus() }
                    )
                }
                // Only downward movement (positive dragAmount) is forwarded, and both end and
                // cancel call onDrawerDragEnd, so every gesture that moved the drawer is followed
                // by an end call.
                isPagerStyle -> Column(
                    Modifier.fillMaxSize().pointerInput(Unit) {
                        // Pulling the pages down drags the drawer closed.
                        detectVerticalDragGestures(
                            onDragEnd = onDrawerDragEnd,
                            onDragCancel = onDrawerDragEnd
                        ) { _, dragAmount -> if (dragAmount > 0f) onDrawerDrag(dragAmount) }
                    }
                ) {
                    // The new-apps section is chosen by currentCategoryKey from categoryPages, not
                    // from flatPages, and sits above the pager so it stays fixed during swipes; a
                    // key with no entry gives an empty list and no section.
                    val personalNew = newAppsOf(currentCategoryKey, categoryPages[currentCategoryKey].orEmpty())
                    if (personalNew.isNotEmpty()) {
                        Drawer2NewAppsSection(
                            personalNew, settings, iconSettings, badgeCounts, isWorkProfilePaused, onAppClick, onItemLongClick
                        )
                    }
                    // weight(1f) gives the pager whatever height the new-apps section and the
                    // indicator leave.
                    HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                        val pageData = flatPages.getOrNull(page)
                        Box(Modifier.fillMaxSize()) {
                            // An index past the end of flatPages, or a page with no apps, shows
                            // the empty state instead of a grid.
                            if (pageData == null || pageData.apps.isEmpty()) {
                                DrawerEmptyState("", 1f)
                            } else {
                                Drawer2PagerPage(
                                    pageData.apps, settings.rowsInGrid, settings.pagerColumns, isBottomSearchBar,
                                    settings, iconSettings, badgeCounts, isWorkProfilePaused, onAppClick, onItemLongClick,
                                    activeDragState, onDragStart, onDragMove, onDragEnd, onDragCancel
                                )
                            }
                            // Drawn last in the Box, so the work toggle sits above the page
                            // content.
                            if (pageData?.categoryKey == "system_work" && hasWorkProfile) workProfileToggle()
                        }
                    }
                    val current = flatPages.getOrNull(pagerState.currentPage)
                    // Dots count only the pages of the current category and are hidden when that
                    // category has a single page.
                    if (settings.pagerShowIndicator && current != null && current.pagesInCategory > 1) {
                        Drawer2PagerIndicator(current.pagesInCategory, current.pageInCategory) { index ->
                            scope.launch {
                                // Converts a dot index to a pager page: with currentPage 7 and
                                // pageInCategory 1 the category starts at page 6, so tapping dot 2
                                // scrolls to 7 - 1 + 2 = 8.
                                pagerState.animateScrollToPage(pagerState.currentPage - current.pageInCategory + index)
                            }
                        }
                    }
                }
                else -> HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                    val chip = chips.getOrNull(page)
                    // A page with no chip, or a chip with no entry in categoryPages, gets an empty
                    // list and so the empty state.
                    val apps = chip?.let { categoryPages[it.key] }.orEmpty()
                    // Each page keeps its own scroll positions for as long as the pager keeps it
                    // composed.
                    val gridState = rememberLazyGridState()
                    val listState = rememberLazyListState()
                    // The same two states go to Drawer2StyleContent below, so the scroller and the
                    // content it scrolls share them.
                    val scroller = rememberDrawer2Scroller(settings.drawerStyle, listState, gridState, settings.tilesPerRow)
                    val isCurrentPage = page == pagerState.currentPage
                    // Runs when the page becomes or stops being current, or when its scroller
                    // changes; only the current page reports its chip key, so scrollTargetKey
                    // follows the visible page. Nothing here removes entries from scrollers.
                    LaunchedEffect(isCurrentPage, scroller) {
                        if (chip != null) scrollers[chip.key] = scroller
                        if (isCurrentPage) onScrollTargetKeyChange(chip?.key)
                    }
                    LaunchedEffect(isDrawerBackEnabled) {
                        // A closed drawer opens again at the top of every page.
                        if (!isDrawerBackEnabled) {
                            // Both states are reset, whichever one the drawer style uses.
                            gridState.scrollToItem(0)
                            listState.scrollToItem(0)
                        }
                    }
                    Box(Modifier.fillMaxSize()) {
                        Column(Modifier.fillMaxSize()) {
                            val newApps = newAppsOf(chip?.key, apps)
                            if (newApps.isNotEmpty()) {
                                Drawer2NewAppsSection(
                                    newApps, settings, iconSettings, badgeCounts, isWorkProfilePaused, onAppClick, onItemLongClick
                                )
                            }
                            Box(Modifier.weight(1f)) {
                                if (apps.isEmpty()) {
                                    DrawerEmptyState("", 1f)
                                } else {
                                    // The elevation callback and the highlighted letter apply only
                                    // to the current page, so neighbouring pages composed during a
                                    // swipe cannot change the shared search bar; finished reorders
                                    // go to viewModel.commitReorderedSubset.
                                    Drawer2StyleContent(
                                        settings.drawerStyle, apps, settings.reverseLayout, settings, iconSettings,
                                        badgeCounts, isWorkProfilePaused, onAppClick, onItemLongClick,
                                        { if (isCurrentPage) onSearchBarElevatedChange(it) },
                                        { focusManager.clearFocus() },
                                        listState, gridState, if (isCurrentPage) highlightedLetter else null,
                                        contentPadding, activeDragState, reorderEnabled,
                                        { viewModel.commitReorderedSubset(it) },
                                        onDragStart, onDragMove, onDragEnd, onDragCancel
                                    )
                                }
                            }
                        }
                        // As in pager style, the toggle is drawn over the page only for the work
                        // category, and only when a work profile exists.
                        if (chip?.key == "system_work" && hasWorkProfile) workProfileToggle()
                    }
                }
            }
        }
    }

    // The scrollbar is centred vertically against the chosen side edge.
    val edge = if (scrollbarOnLeft) Alignment.CenterStart else Alignment.CenterEnd
    AnimatedVisibility(
        visible = showScrollbar,
        modifier = Modifier.align(edge),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // scrollers[scrollTargetKey] is null when the key is null or no page has stored a scroller
        // under it; the pager-style branch stores none.
        Drawer2Scrollbar(
            currentChipApps, scrollers[scrollTargetKey], settings.scrollBarType, scrollbarOnLeft, scrollbarState,
            Modifier, settings.scrollBarHeightFraction
        )
    }
    // The letter bubble follows the thumb beside the plain bar; the alphabet bar shows its letters.
    if (showScrollbar && !isAlphabetScrollbar) {
        // Anchored to the top corner and moved down by the state's indicator Y, rounded to whole
        // pixels; 52 dp of horizontal padding keeps the bubble clear of the bar on either side.
        Box(
            Modifier.align(if (scrollbarOnLeft) Alignment.TopStart else Alignment.TopEnd)
                .offset { IntOffset(0, scrollbarState.getIndicatorY().roundToInt()) }
                .padding(horizontal = 52.dp)
        ) {
            Drawer2ScrollIndicator(scrollbarState.activeLetter, scrollbarState.isDragging)
        }
    }
}
