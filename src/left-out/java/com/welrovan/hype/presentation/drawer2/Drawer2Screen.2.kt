/*
 * Private helpers for the second drawer screen. They read and write Compose state holders, build
 * disposable effects that tie a lifecycle observer, a managed-profile broadcast receiver and the
 * view model's teardown to composition, and compose the search bar, its trailing menu and the
 * category chips. No state is kept here: every holder is passed in by the caller, so each helper
 * reads the value current at call time and writes back into the caller's holders. Back presses go
 * through a fixed priority order that dismisses one layer per press before the close callback
 * runs.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.UserHandle
import android.os.UserManager
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.CategoryChipData
import com.welrovan.hype.presentation.drawer.utils.CategoryFilterChips
import com.welrovan.hype.presentation.drawer.utils.CategoryFilterChipsVertical
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.d32
import unnamed.n13
import unnamed.yu3

// ─── Screen State Holder ────────────────────────────────────────────────────────
private fun drawerSettingsOf(settingsState: State<DrawerSettingsData>): DrawerSettingsData = settingsState.value
private fun homeSettingsOf(homeSettingsState: State<HomeSettingsData>): HomeSettingsData = homeSettingsState.value
private fun resetSearch(
    model: DrawerViewModel2,
    searchActive: MutableState<Boolean>,
    moreMenuShown: MutableState<Boolean>,
    selectedApp: MutableState<AppEntity?>
) {
    // Resets the view model's query and the local search, more-menu and selected-app state in one
    // call, so all of them return to their idle values together.
    model.onSearchTextChange("")
    setSearchActive(searchActive, false)
    setMoreMenuShown(moreMenuShown, false)
    selectedApp.value = null
}
private fun createScrollDisposable(
    owner: LifecycleOwner,
    onStop: () -> Unit,
    scope: DisposableEffectScope
): DisposableEffectResult {
    // Only ON_STOP invokes the callback; every other lifecycle event passes through the observer
    // without effect.
    val listener = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_STOP) onStop.invoke()
    }
    owner.lifecycle.addObserver(listener)
    // Removing the observer on dispose stops the lifecycle from holding the listener and firing
    // onStop after this effect leaves composition.
    return scope.onDispose {
        owner.lifecycle.removeObserver(listener)
    }
}
private fun recentlyInstalledFilter(
    settingsState: State<DrawerSettingsData>,
    recentAppsState: State<List<AppEntity>>,
    key: String
): List<AppEntity> = when {
    // The setting is checked first, so a disabled setting gives an empty list for every key.
    // Otherwise "system_personal" keeps non-work-profile apps, "system_work" keeps work-profile
    // apps, and any other key also yields an empty list.
    !drawerSettingsOf(settingsState).showRecentlyInstalled -> emptyList()
    key == "system_personal" -> recentlyInstalledAppsOf(recentAppsState).filter { it.isWorkProfile.not() }
    key == "system_work" -> recentlyInstalledAppsOf(recentAppsState).filter { it.isWorkProfile }
    else -> emptyList()
}
// ─── Model Lifecycle Disposable ─────────────────────────────────────────────────
private fun disposeModel(model: DrawerViewModel2, scope: DisposableEffectScope): DisposableEffectResult =
    scope.onDispose {
        // Runs when the effect leaves composition, so the view model's cleanup is tied to the
        // screen's lifetime in composition.
        model.onDispose()
    }
// ─── Back Handling ──────────────────────────────────────────────────────────────
private fun handleBack(
    model: DrawerViewModel2,
    focusManager: FocusManager,
    onClose: () -> Unit,
    selectedApp: MutableState<AppEntity?>,
    overlayShown: MutableState<Boolean>,
    panelShown: MutableState<Boolean>,
    focusRequested: MutableState<Boolean>,
    moreMenuShown: MutableState<Boolean>,
    searchTextState: State<String>,
    searchActive: MutableState<Boolean>
) {
    // Only the first matching branch runs, so each press peels off one layer. With an app selected
    // and the overlay shown, the first press clears the selection, the second hides the overlay,
    // and onClose is reached only when none of the conditions hold.
    when {
        selectedApp.value != null -> selectedApp.value = null
        isOverlayShown(overlayShown) -> setOverlayShown(overlayShown, false)
        isPanelShown(panelShown) -> setPanelShown(panelShown, false)
        isFocusRequested(focusRequested) -> setFocusRequested(focusRequested, false)
        isMoreMenuShown(moreMenuShown) -> {
            setMoreMenuShown(moreMenuShown, false)
        }
        // Text is cleared before the search is deactivated. An active search with a query
        // therefore needs two presses: one empties the query, the next deactivates search.
        searchTextOf(searchTextState).isNotEmpty() -> model.onSearchTextChange("")
        isSearchActive(searchActive) -> {
            setSearchActive(searchActive, false)
            // Clearing focus takes focus off the search field, which the flag change alone does
            // not do.
            focusManager.clearFocus()
        }
        else -> onClose.invoke()
    }
}
private fun isSearchRaised(searchRaised: MutableState<Boolean>) =
    searchRaised.value
private fun setSearchRaised(searchRaised: MutableState<Boolean>, raised: Boolean) {
    searchRaised.value = raised
}
private fun scrollerOf(scrollerState: MutableState<Drawer2Scroller?>) =
    scrollerState.value
private fun setScroller(scrollerState: MutableState<Drawer2Scroller?>, scroller: Drawer2Scroller?) {
    scrollerState.value = scroller
}
private fun characterOf(characterState: MutableState<Char?>) =
    characterState.value
private fun setCharacter(characterState: MutableState<Char?>, character: Char?) {
    characterState.value = character
}
// Blurs the layer in proportion to the drag progress, scaled by the screen density
private fun drawScrollShadow(pagerMode: Boolean, dragProgress: MutableFloatState, layer: GraphicsLayerScope) {
    // The radius grows linearly with drag progress. At density 2.75 and progress 0.5 it is 2.75 *
    // 20 * 0.5 = 27.5 px. Outside pager mode it is always 0.
    val radius = if (pagerMode) {
        val progress = dragProgress.floatValue
        layer.density * 20f * progress
    } else {
        0f
    }
    // A radius at or below 0.5 px removes the render effect entirely. At density 3 and progress
    // 0.005 the radius is 0.3, so no blur is applied.
    layer.renderEffect = if (radius > 0.5f) BlurEffect(radius, radius, TileMode.Clamp) else null
    // Clipping is turned on only while blurring, so the blur is confined to the layer's bounds.
    if (radius > 0.5f) {
        layer.clip = true
    }
}
// ─── Effects ────────────────────────────────────────────────────────────────────
private fun onPageIndicatorUpdate(indicatorState: MutableState<n13?>, value: n13) {
    updatePageIndicator(indicatorState, value)
}
private fun isQuietModeShown(quietMode: MutableState<Boolean>) =
    quietMode.value
private fun iconSettingsOf(iconSettingsState: State<IconSettings>): IconSettings = iconSettingsState.value
private fun setQuietMode(quietMode: MutableState<Boolean>, enabled: Boolean) {
    quietMode.value = enabled
}
private fun registerProfileReceiver(
    handle: UserHandle?,
    manager: UserManager,
    context: Context,
    quietMode: MutableState<Boolean>,
    scope: DisposableEffectScope
): DisposableEffectResult {
    // The receiver ignores the intent's contents and re-queries quiet mode for the captured handle
    // on each broadcast, for either action.
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context?, intent: Intent?) {
            if (handle != null) {
                setQuietMode(quietMode, manager.isQuietModeEnabled(handle))
            }
        }
    }
    val intentFilter = IntentFilter().also {
        it.addAction(Intent.ACTION_MANAGED_PROFILE_AVAILABLE)
        it.addAction(Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE)
    }
    // With a null handle nothing is read or registered, and the quiet-mode state keeps whatever
    // value it already had.
    handle?.let {
        // The current status is read before registering, so the state is correct before any
        // broadcast arrives.
        setQuietMode(quietMode, manager.isQuietModeEnabled(it))
        context.registerReceiver(receiver, intentFilter)
    }
    return scope.onDispose {
        // The same null check as registration ensures unregisterReceiver is only called for a
        // receiver that was registered.
        if (handle != null) {
            context.unregisterReceiver(receiver)
        }
    }
}
private fun chipsOf(chipsState: State<List<CategoryChipData>>): List<CategoryChipData> =
    chipsState.value
@Composable
private fun searchBarContent(
    model: DrawerViewModel2,
    searchBarState: d32,
    appsState: State<List<AppEntity>>,
    onAppLaunch: (AppEntity) -> Unit,
    pagerMode: Boolean,
    searchTextState: State<String>,
    settingsState: State<DrawerSettingsData>,
    searchRaised: MutableState<Boolean>,
    dragProgress: MutableFloatState,
    moreMenuShown: MutableState<Boolean>,
    menuState: yu3,
    context: Context
) {
    val searchText = searchTextOf(searchTextState)
    val data = drawerSettingsOf(settingsState)
    // Keyed on the model, so the callback keeps the same identity across recompositions and is
    // rebuilt only when the model changes.
    val onSearch = remember(model) {
        { text: String -> searchTextChanged(model, text) }
    }
    // The bar is Raised while searchRaised is true and Active otherwise.
    val level = when {
        isSearchRaised(searchRaised) -> Drawer2SearchBarLevel.Raised
        else -> Drawer2SearchBarLevel.Active
    }
    // The lambda reads appsState when invoked, so it acts on the app list current at that moment,
    // not the one at composition.
    val onEntity = remember(appsState, onAppLaunch) {
        { onEntityPicked(appsState, onAppLaunch) }
    }
    val modifier: Modifier = if (pagerMode) {
        // The handler is remembered without keys and pointerInput is keyed on Unit, so the gesture
        // block is not restarted on recomposition. It hands dragProgress and moreMenuShown to
        // settleSearchBarDrag.
        val settleDrag = remember {
            PointerInputEventHandler { settleSearchBarDrag(dragProgress, moreMenuShown) }
        }
        Modifier.pointerInput(Unit, settleDrag)
    } else {
        Modifier
    }
    // The fixed padding comes before the pager-only pointer modifier, so the gesture area sits
    // inside the padded bounds.
    Drawer2SearchBar(
        searchText,
        data,
        onSearch,
        level,
        searchBarState,
        onEntity,
        Modifier.padding(horizontal = 16.dp, vertical = 12.dp).then(modifier)
    ) {
        // Passes the trailing lambda's RowScope receiver on so the menu content can be laid out
        // inside the bar's row.
        searchMenuContent(pagerMode, searchTextState, model, menuState, context, settingsState, moreMenuShown, this)
    }
}
private fun onEntityPicked(
    appsState: State<List<AppEntity>>,
    onAppLaunch: (AppEntity) -> Unit
) {
    // An empty list launches nothing; otherwise only the first app is launched.
    appsOf(appsState).firstOrNull()?.let { onAppLaunch.invoke(it) }
}
private fun searchTextChanged(model: DrawerViewModel2, text: String) {
    model.onSearchTextChange(text)
}
@Composable
private fun searchMenuContent(
    pagerMode: Boolean,
    searchTextState: State<String>,
    model: DrawerViewModel2,
    menuState: yu3,
    context: Context,
    settingsState: State<DrawerSettingsData>,
    moreMenuShown: MutableState<Boolean>,
    scope: RowScope
) {
    if (pagerMode) {
        // In pager mode the button is omitted when the query is blank and the more button is
        // disabled in settings.
        if (searchTextOf(searchTextState).isBlank() && !drawerSettingsOf(settingsState).showDrawerMoreButton) {
            return
        }
        IconButton(
            onClick = remember(searchTextState, model) {
                {
                    // One button serves two roles: with non-blank text it clears the query,
                    // otherwise it toggles the more menu. Whitespace-only text counts as blank, so
                    // it toggles the menu.
                    if (!searchTextOf(searchTextState).isBlank()) {
                        model.onSearchTextChange("")
                    } else {
                        setMoreMenuShown(moreMenuShown, isMoreMenuShown(moreMenuShown).not())
                    }
                }
            }
        ) {
            searchIconContent(searchTextState)
        }
    } else {
        val searchText = searchTextOf(searchTextState)
        val onBack = remember(model) {
            { model.onSearchTextChange("") }
        }
        val data = drawerSettingsOf(settingsState)
        // Both callbacks pass the application context rather than the composable's context to the
        // view model.
        val onUpdate = remember(model, context) {
            { model.updateTodaysUsageStats(context.applicationContext) }
        }
        val onSync = remember(model, context) {
            { model.syncInstalledApps(context.applicationContext) }
        }
        Drawer2SearchBarMenu(
            scope,
            searchText,
            onBack,
            data,
            menuState,
            onUpdate,
            onSync
        )
    }
}
// Shows a clear icon while there is search text, otherwise the "more" icon
@Composable
private fun searchIconContent(searchTextState: State<String>) {
    // Both branches test the same condition: a non-blank query shows the 18 dp cross, otherwise
    // the 24 dp more_vert icon. The content description is settings_title in both cases.
    Icon(
        painterResource(if (!searchTextOf(searchTextState).isBlank()) R.drawable.cross else R.drawable.more_vert),
        stringResource(R.string.settings_title),
        Modifier.size((if (!searchTextOf(searchTextState).isBlank()) 18f else 24f).dp),
        MaterialTheme.colorScheme.onSurface
    )
}
// Scrolls to the page of the selected category, if that category exists
private fun pageSelectionEffect(
    pagerMode: Boolean,
    pages: List<Drawer2PagerPageData>,
    scope: CoroutineScope,
    chipsState: State<List<CategoryChipData>>,
    pagerState: PagerState,
    key: String
) {
    // Pager mode matches against pages by categoryKey, otherwise against chips by key. For chips
    // [all, games, work] and key "games" the index is 1.
    val pageIdx = if (pagerMode) {
        pages.indexOfFirst { it.categoryKey == key }
    } else {
        chipsOf(chipsState).indexOfFirst { it.key == key }
    }
    // indexOfFirst returns -1 when nothing matches, in which case no scroll is launched.
    if (pageIdx >= 0) {
        scope.launch { pagerState.animateScrollToPage(pageIdx) }
    }
}
// ─── Filter Chips ───────────────────────────────────────────────────────────────
@Composable
private fun filterChipsContent(
    selectedKey: String,
    onCategorySelected: (String) -> Unit,
    expanded: Boolean,
    chipsState: State<List<CategoryChipData>>,
    focusRequested: MutableState<Boolean>,
    settingsState: State<DrawerSettingsData>
) {
    val list = chipsOf(chipsState)
    // Remembered without keys, so the lambda keeps the first focusRequested holder it captured. It
    // only ever sets the flag to true; handleBack is what clears it.
    val toggle = remember { { setFocusRequested(focusRequested, true) } }
    CategoryFilterChips(
        list,
        selectedKey,
        onCategorySelected,
        toggle,
        expanded,
        drawerSettingsOf(settingsState).categoryChipSize,
        drawerSettingsOf(settingsState).categoryChipSpacing,
        drawerSettingsOf(settingsState).categoryChipIconOnly
    )
}
@Composable
private fun verticalFilterChipsContent(
    selectedKey: String,
    onCategorySelected: (String) -> Unit,
    expanded: Boolean,
    chipsState: State<List<CategoryChipData>>,
    focusRequested: MutableState<Boolean>,
    settingsState: State<DrawerSettingsData>
) {
    val list = chipsOf(chipsState)
    val toggle = remember { { setFocusRequested(focusRequested, true) } }
    // Takes the same arguments as the horizontal chips, plus a modifier that stretches the column
    // to the full available width.
    CategoryFilterChipsVertical(
        list,
        selectedKey,
        onCategorySelected,
        toggle,
        expanded,
        drawerSettingsOf(settingsState).categoryChipSize,
        drawerSettingsOf(settingsState).categoryChipSpacing,
        drawerSettingsOf(settingsState).categoryChipIconOnly,
        Modifier.fillMaxWidth(1f)
    )
}
