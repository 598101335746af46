/*
 * Builds the category settings screen, plus the cards, dialogs and sheet it opens.
 * CategorySettingsScreen collects state from two view models and keeps a local copy of the user's
 * categories in orderedCategories. It shows either the category list (first tab) or drawer and
 * chip options (second tab). Each drag move reorders the local copy, and the new name order goes
 * to reorderCategories when the handle is released. Card actions set selectedCategory and then
 * raise a visibility flag; each dialog or sheet shows while its flag is up and lowers it when
 * closed.
 */
package com.welrovan.hype.presentation.settings.category

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.home.AppModelBottomSheet
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.components.settings.InfoCard
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.dao.CategoryWithCount
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.AppIconBasic
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel
import com.welrovan.hype.utility.CATEGORY_ICON_MAP
import com.welrovan.hype.utility.resolveIcon
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.compose.viewmodel.koinViewModel
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.draw.rotate
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SliderState
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.math.roundToInt



// Chip styling tokens, indexed by the chip size setting
private val CHIP_VERTICAL_PADDING = listOf(2.dp, 3.dp, 4.dp, 6.dp, 8.dp, 10.dp, 12.dp)
/**
 * Each token list has seven entries, so valid indexes are 0 through 6, the same range the size
 * slider produces. A stored size outside that range makes the lookups in ChipSizeCard and
 * ChipSpacingCard throw IndexOutOfBoundsException. For size 3, the preview uses 12 sp text and an
 * 18 dp icon.
 */
private val CHIP_FONT_SIZES = listOf(9.sp, 10.sp, 11.sp, 12.sp, 13.sp, 14.sp, 16.sp)
private val CHIP_ICON_SIZES = listOf(12.dp, 14.dp, 16.dp, 18.dp, 20.dp, 22.dp, 24.dp)

/**
 * Draws one category row: icon, name, app count, edit and delete buttons, and a drag handle.
 * Tapping the card body calls onClick, while the two IconButtons take their own taps and call
 * onEdit or onDelete. dragHandleModifier is applied to the handle icon alone, so only that icon
 * starts a drag. Corners: a list of one gets 20 dp on all four, and a middle row gets 4 dp on all
 * four.
 */
@Composable
fun CategoryCard(
    category: CategoryWithCount,
    isDragging: Boolean,
    isFirst: Boolean,
    isLast: Boolean,
    dragHandleModifier: Modifier,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // Only the outer corners of the first and last card are rounded
    val shape = RoundedCornerShape(
        topStart = if (isFirst) 20.dp else 4.dp,
        topEnd = if (isFirst) 20.dp else 4.dp,
        bottomEnd = if (isLast) 20.dp else 4.dp,
        bottomStart = if (isLast) 20.dp else 4.dp
    )
    // The card is clipped with its own shape before clickable, so press feedback stays inside the
    // corners. The container turns secondaryContainer while the row is being dragged.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .clickable { onClick() },
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = if (isDragging) MaterialTheme.colorScheme.secondaryContainer
            else MaterialTheme.colorScheme.surfaceContainerHigh
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // The drawable comes from resolveIcon for the stored icon key. The icon is decorative
            // and has no content description.
            Icon(
                painter = painterResource(resolveIcon(category.iconKey)),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.secondary,
                modifier = Modifier.size(20.dp)
            )

            Spacer(modifier = Modifier.width(16.dp))

            // weight(1f) gives the text column all the width left after the fixed-size icon,
            // buttons and handle. That keeps the buttons and handle at the end of the row however
            // long the name is.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = category.name,
                    style = MaterialTheme.typography.bodyLarge
                )

                Spacer(modifier = Modifier.height(2.dp))

                // category.appCount fills the placeholder in category_manage_subtitle.
                Text(
                    text = stringResource(R.string.category_manage_subtitle, category.appCount),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            IconButton(onClick = onEdit) {
                Icon(painter = painterResource(R.drawable.edit), contentDescription = null)
            }
            IconButton(onClick = onDelete) {
                Icon(painter = painterResource(R.drawable.delete), contentDescription = null)
            }

            Spacer(modifier = Modifier.width(8.dp))

            // The caller's modifier comes before size, so the drag area is the 24 dp icon. This is
            // the only icon in the row with a content description.
            Icon(
                painter = painterResource(R.drawable.drag_handle),
                contentDescription = "Drag to reorder",
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = dragHandleModifier.size(24.dp)
            )
        }
    }
}

/**
 * Both view models default to koinViewModel. State collected from their flows drives everything
 * below, and all dialog and sheet visibility lives in flags remembered in this call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategorySettingsScreen(
    navController: NavController,
    drawerSettingsViewModel: DrawerSettingsViewModel = koinViewModel(),
    categorySettingsViewModel: CategorySettingsViewModel = koinViewModel()
) {
    // collectAsState turns each StateFlow into Compose state, so a new emission recomposes
    // whatever reads it. uiState carries the switch values and chip settings.
    val uiState by drawerSettingsViewModel.uiState.collectAsState()
    val userCategoriesWithCount by categorySettingsViewModel.userCategoriesWithCount.collectAsState()
    val allApps by categorySettingsViewModel.allApps.collectAsState()
    val drawerIconSettings by categorySettingsViewModel.drawerIconSettings.collectAsState()
    // The same scroll behavior goes to the top bar and, through nestedScrollConnection, to the
    // list, so scrolling the list collapses the large bar. Its collapsedFraction also picks the
    // title style.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // Tab 0 is the category list and tab 1 the options. This order must match the selectedTabIndex
    // checks and the icon choice in the tab row.
    val tabs = listOf(
        stringResource(R.string.app_categories),
        stringResource(R.string.settings_title)
    )
    var selectedTabIndex by remember { mutableIntStateOf(0) }

    // Local copy of the categories that keeps the user's drag order
    var isInitialized by remember { mutableStateOf(false) }
    var orderedCategories by remember { mutableStateOf<List<CategoryWithCount>>(emptyList()) }
    // These name sets let the effect below tell whether categories were added or removed. Each is
    // recomputed only when its source list changes.
    val dbNames = remember(userCategoriesWithCount) { userCategoriesWithCount.map { it.name }.toSet() }
    val localNames = remember(orderedCategories) { orderedCategories.map { it.name }.toSet() }

    // Runs on first composition and again whenever userCategoriesWithCount changes. The first
    // emission is taken as is. A change in the set of names is merged into the local order. An
    // unchanged set only refreshes each row's data in place, matched by name. After the first
    // emission, isInitialized stops later emissions from replacing the order the user has dragged
    // into.
    LaunchedEffect(userCategoriesWithCount) {
        // If the first value seen is an empty list, that empty list becomes the initial state. The
        // next non-empty emission then takes the merge branch, which appends every category in
        // database order.
        if (!isInitialized) {
            orderedCategories = userCategoriesWithCount
            isInitialized = true
        } else if (dbNames != localNames) {
            // Categories were added or removed: keep the local order, then append new ones
            orderedCategories = buildList {
                // Example: local [A, B, C] and database [C, A, D]. This pass keeps A and C in
                // local order with their fresh data and drops B, which has no match. The next loop
                // appends D, giving [A, C, D].
                for (local in orderedCategories) {
                    // Matching is by name; if two database entries shared a name, the first one
                    // would be used.
                    val fresh = userCategoriesWithCount.firstOrNull { it.name == local.name }
                    if (fresh != null) {
                        add(fresh)
                    }
                }
                for (category in userCategoriesWithCount) {
                    // localNames is the set from before this merge, so every database category not
                    // already shown is appended, in database order.
                    if (!localNames.contains(category.name)) {
                        add(category)
                    }
                }
            }
        } else {
            // Same categories: only refresh their data
            orderedCategories = orderedCategories.map { local ->
                userCategoriesWithCount.firstOrNull { it.name == local.name } ?: local
            }
        }
    }

    // This list state is shared by the LazyColumn and the reorder state.
    val lazyListState = rememberLazyListState()
    // The move callback finds both keys by name in orderedCategories and moves one element.
    // Example: in [A, B, C], dragging A onto C gives fromIndex 0 and toIndex 2. removeAt(0) leaves
    // [B, C], and add(2, A) gives [B, C, A]. Nothing is saved here; saving happens when the drag
    // stops.
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        val fromIndex = orderedCategories.indexOfFirst { it.name == from.key }
        val toIndex = orderedCategories.indexOfFirst { it.name == to.key }
        // A key that matches no category name yields -1, and the move is ignored.
        if (fromIndex != -1 && toIndex != -1) {
            // A new list is assigned rather than the old one being mutated, so the state sees a
            // new value and the list recomposes.
            val reordered = orderedCategories.toMutableList()
            reordered.add(toIndex, reordered.removeAt(fromIndex))
            orderedCategories = reordered
        }
    }

    // There is one flag per dialog or sheet. Edit, delete and the apps sheet also need
    // selectedCategory to be non-null before they show.
    var showCreateDialog by remember { mutableStateOf(false) }
    var showEditDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    var showManageAppsSheet by remember { mutableStateOf(false) }
    var selectedCategory by remember { mutableStateOf<CategoryWithCount?>(null) }
    // skipPartiallyExpanded = true opens the apps sheet straight to its full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The title uses headlineLarge while collapsedFraction is below 0.5 and titleLarge after. For
    // example, 0.3 keeps headlineLarge and 0.6 switches to titleLarge.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.app_categories_title),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) MaterialTheme.typography.headlineLarge
                        else MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(painter = painterResource(R.drawable.back), contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.largeTopAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        floatingActionButton = {
            if (uiState.categoriesEnabled && selectedTabIndex == 0) {
                // The button shows only on the first tab with categories enabled, and it opens the
                // create dialog. Its icon is the shared addIcon lambda.
                FloatingActionButton(onClick = { showCreateDialog = true }, content = CategorySettingsKt.addIcon)
            }
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .navigationBarsPadding(),
            state = lazyListState,
            contentPadding = PaddingValues(top = padding.calculateTopPadding(), bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // Header item shared by both tabs: the enable switch, an info card and the tab
            // selector.
            item {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 9.dp),
                        shape = RoundedCornerShape(50),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.enable_categories),
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 28.dp),
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 18.sp
                            )
                            // onCheckedChange ignores its argument and sends the opposite of the
                            // current uiState value. The switch is disabled while
                            // hidePersonalCategory is on.
                            Switch(
                                checked = uiState.categoriesEnabled,
                                onCheckedChange = {
                                    drawerSettingsViewModel.setCategoriesEnabled(!uiState.categoriesEnabled)
                                },
                                modifier = Modifier.padding(horizontal = 28.dp, vertical = 12.dp),
                                enabled = !uiState.hidePersonalCategory
                            )
                        }
                    }

                    InfoCard(
                        stringResource(R.string.category_system_info_desc),
                        R.drawable.about,
                        modifier = Modifier.padding(bottom = 9.dp)
                    )

                    // The tab row spans 70% of the width, and the two tabs split it by their
                    // animated weights.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each tab keeps its own weight animation from this loop. With weights 2.5
                        // and 1, the selected tab settles at 2.5 / 3.5, about 71% of the row.
                        tabs.forEachIndexed { index, title ->
                            val isSelected = index == selectedTabIndex
                            // The selected tab grows to show its label
                            val tabWeight by animateFloatAsState(
                                targetValue = if (isSelected) 2.5f else 1f,
                                animationSpec = tween(300),
                                label = "tab_weight"
                            )
                            // offset(-index dp) moves the second tab 1 dp left so neighbouring
                            // borders overlap into one line. zIndex 1 draws the selected tab's
                            // border on top. itemShape rounds the corners that match the tab's
                            // position in the row.
                            Surface(
                                onClick = { selectedTabIndex = index },
                                modifier = Modifier
                                    .weight(tabWeight)
                                    .height(40.dp)
                                    .offset(x = (-index).dp)
                                    .zIndex(if (isSelected) 1f else 0f),
                                shape = SegmentedButtonDefaults.itemShape(index, tabs.size, RoundedCornerShape(12.dp)),
                                color = if (isSelected) MaterialTheme.colorScheme.secondaryContainer
                                else MaterialTheme.colorScheme.surface,
                                contentColor = if (isSelected) MaterialTheme.colorScheme.onSecondaryContainer
                                else MaterialTheme.colorScheme.onSurface,
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Index 0 shows the app_group icon and index 1 the settings
                                    // icon. The title doubles as the content description because
                                    // the text label is hidden on unselected tabs.
                                    Icon(
                                        painter = painterResource(if (index == 0) R.drawable.app_group else R.drawable.settings),
                                        contentDescription = title,
                                        modifier = Modifier.size(18.dp)
                                    )
                                    // Only the selected tab shows its label, fading and expanding
                                    // over 300 ms, the same duration as the weight animation.
                                    AnimatedVisibility(
                                        visible = isSelected,
                                        enter = fadeIn(tween(300)) + expandHorizontally(tween(300)),
                                        exit = fadeOut(tween(300)) + shrinkHorizontally(tween(300))
                                    ) {
                                        Text(
                                            text = title,
                                            modifier = Modifier.padding(start = 6.dp),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = MaterialTheme.typography.labelMedium
                                        )
                                    }
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            // Tab 0 shows a status item, then the reorderable categories, then a bottom spacer.
            if (selectedTabIndex == 0) {
                item {
                    // The disabled and empty messages have exclusive conditions, so this item
                    // shows at most one of them. It shows nothing when categories are enabled and
                    // the list has entries.
                    if (!uiState.categoriesEnabled) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Icon(
                                    painter = painterResource(R.drawable.loading),
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.primary,
                                    modifier = Modifier.size(160.dp)
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                Text(
                                    text = stringResource(R.string.categories_disabled_title),
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                Spacer(modifier = Modifier.height(3.dp))
                                Text(
                                    text = stringResource(R.string.categories_disabled_desc),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                    // This reads the local orderedCategories, which starts empty, so the message
                    // also shows until the first emission has been copied in.
                    if (uiState.categoriesEnabled && orderedCategories.isEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Icon(
                                    painter = painterResource(R.drawable.not_found),
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.primary,
                                    modifier = Modifier.size(160.dp)
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                Text(
                                    text = stringResource(R.string.no_custom_categories_title),
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                Spacer(modifier = Modifier.height(3.dp))
                                Text(
                                    text = stringResource(R.string.tap_plus_to_create),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }

                // Keys are category names, and LazyColumn rejects duplicate keys, so names must be
                // unique here; the create and edit dialogs check this ignoring case. The
                // ReorderableItem key is the same name, so the move callback can find the rows.
                if (uiState.categoriesEnabled && orderedCategories.isNotEmpty()) {
                    // categories is the list captured for this composition and decides isLast. The
                    // drag-stop handler instead reads orderedCategories when it runs, so it sends
                    // the order left by the last move.
                    val categories = orderedCategories
                    itemsIndexed(categories, key = { _, category -> category.name }) { index, category ->
                        ReorderableItem(reorderableLazyListState, key = category.name) { isDragging ->
                            CategoryCard(
                                category = category,
                                isDragging = isDragging,
                                isFirst = index == 0,
                                isLast = index == categories.lastIndex,
                                dragHandleModifier = Modifier.draggableHandle(
                                    onDragStopped = {
                                        categorySettingsViewModel.reorderCategories(orderedCategories.map { it.name })
                                    }
                                ),
                                onClick = {
                                    selectedCategory = category
                                    showManageAppsSheet = true
                                },
                                onEdit = {
                                    selectedCategory = category
                                    showEditDialog = true
                                },
                                onDelete = {
                                    selectedCategory = category
                                    showDeleteDialog = true
                                }
                            )
                        }
                    }
                }

                // Adds 80 dp of scroll room after the last row.
                item {
                    Spacer(modifier = Modifier.height(80.dp))
                }
            }

            // Tab 1 holds drawer and chip options, and several rows show only while categories are
            // enabled.
            if (selectedTabIndex == 1) {
                item {
                    Column {
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(20.dp),
                            colors = CardDefaults.cardColors(containerColor = Color.Transparent)
                        ) {
                            Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                                if (uiState.categoriesEnabled) {
                                    // The FeatureItem's onChecked and the second argument run the
                                    // same toggle.
                                    FeatureCard(
                                        FeatureItem(
                                            "personal_hide",
                                            stringResource(R.string.hide_personal_category_title),
                                            stringResource(R.string.hide_personal_category_desc),
                                            R.drawable.hide,
                                            isSwitch = true,
                                            isChecked = uiState.hidePersonalCategory,
                                            onChecked = { drawerSettingsViewModel.toggleHidePersonalCategory() }
                                        ),
                                        { drawerSettingsViewModel.toggleHidePersonalCategory() }
                                    )
                                    FeatureCard(
                                        FeatureItem(
                                            "personal_hide",
                                            stringResource(R.string.hide_from_personal_title),
                                            stringResource(R.string.hide_from_personal_desc),
                                            R.drawable.icon,
                                            isSwitch = true,
                                            isChecked = uiState.hideAppsInOtherCategoriesFromPersonal,
                                            onChecked = { drawerSettingsViewModel.toggleHideAppsInOtherCategoriesFromPersonal() }
                                        ),
                                        { drawerSettingsViewModel.toggleHideAppsInOtherCategoriesFromPersonal() }
                                    )
                                }

                                // The chip size and spacing cards and the work apps switch show
                                // whether or not categories are enabled.
                                ChipSizeCard(uiState.categoryChipSize) {
                                    drawerSettingsViewModel.setCategoryChipSize(it)
                                }
                                // The spacing card also gets the chip size so its preview text
                                // matches the chosen size.
                                ChipSpacingCard(uiState.categoryChipSize, uiState.categoryChipSpacing) {
                                    drawerSettingsViewModel.setCategoryChipSpacing(it)
                                }

                                if (uiState.categoriesEnabled) {
                                    FeatureCard(
                                        FeatureItem(
                                            "category_chip_icon_only",
                                            stringResource(R.string.category_chip_icon_only_title),
                                            stringResource(R.string.category_chip_icon_only_desc),
                                            R.drawable.icon,
                                            isSwitch = true,
                                            isChecked = uiState.categoryChipIconOnly,
                                            onChecked = { drawerSettingsViewModel.toggleCategoryChipIconOnly() }
                                        ),
                                        { drawerSettingsViewModel.toggleCategoryChipIconOnly() }
                                    )
                                }

                                FeatureCard(
                                    FeatureItem(
                                        "work_apps_hide",
                                        stringResource(R.string.work_apps),
                                        stringResource(R.string.hide_work_apps_in_drawer),
                                        R.drawable.work,
                                        isSwitch = true,
                                        isChecked = uiState.hideWorkProfile,
                                        onChecked = { drawerSettingsViewModel.toggleHideWorkProfile() }
                                    ),
                                    { drawerSettingsViewModel.toggleHideWorkProfile() }
                                )

                                if (uiState.categoriesEnabled) {
                                    FeatureCard(
                                        FeatureItem(
                                            "hide_add_category_fab",
                                            stringResource(R.string.hide_add_category_fab_title),
                                            stringResource(R.string.hide_add_category_fab_desc),
                                            R.drawable.hide,
                                            isSwitch = true,
                                            isChecked = uiState.hideAddCategoryFab,
                                            onChecked = { drawerSettingsViewModel.toggleHideAddCategoryFab() }
                                        ),
                                        { drawerSettingsViewModel.toggleHideAddCategoryFab() }
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(80.dp))
                    }
                }
            }
        }
    }

    // The sheet needs both the flag and a selection. Both close paths clear the two values
    // together.
    if (showManageAppsSheet && selectedCategory != null) {
        // The flow is collected with an empty initial list, so the sheet opens with nothing
        // checked and fills in when the first value arrives.
        val appsInCategory by categorySettingsViewModel.getAppsInCategory(selectedCategory!!.name)
            .collectAsState(initial = emptyList())
        AppModelBottomSheet(
            onDismissRequest = {
                showManageAppsSheet = false
                selectedCategory = null
            },
            sheetState = sheetState
        ) {
            // selectedKeys holds the apps already in the category. The sheet compares apps by
            // package name and user serial to set each checkbox and to choose between add and
            // remove.
            ManageCategoryAppsSheet(
                category = selectedCategory!!,
                allApps = allApps.toImmutableList(),
                iconSettings = drawerIconSettings,
                selectedKeys = appsInCategory.toImmutableList(),
                onAddApp = { app ->
                    categorySettingsViewModel.addAppToCategory(app, selectedCategory!!.name)
                },
                onRemoveApp = { app ->
                    categorySettingsViewModel.removeAppFromCategory(app, selectedCategory!!.name)
                },
                onDismiss = {
                    showManageAppsSheet = false
                    selectedCategory = null
                }
            )
        }
    }

    // In create mode every current name counts as taken. The dialog closes after createCategory is
    // called and stays open while validation reports an error.
    if (showCreateDialog) {
        CreateEditCategoryDialog(
            category = null,
            existingCategories = orderedCategories.map { it.name },
            onCancel = { showCreateDialog = false },
            onConfirm = { name, selectedIcon ->
                categorySettingsViewModel.createCategory(name, selectedIcon)
                showCreateDialog = false
            }
        )
    }

    // Edit mode drops the edited category's own name from the taken list, so saving it unchanged
    // passes the duplicate check.
    if (showEditDialog && selectedCategory != null) {
        CreateEditCategoryDialog(
            category = selectedCategory,
            existingCategories = orderedCategories.map { it.name }.filter { it != selectedCategory?.name },
            onCancel = {
                showEditDialog = false
                selectedCategory = null
            },
            onConfirm = { newName, newIcon ->
                val oldName = selectedCategory!!.name
                if (newName != oldName) {
                    // Example: changing Games to games differs only by case, so renameCategory
                    // runs even though the duplicate check ignores case. An identical name only
                    // updates the icon.
                    categorySettingsViewModel.renameCategory(oldName, newName, newIcon)
                } else {
                    categorySettingsViewModel.updateCategoryIcon(newName, newIcon)
                }
                showEditDialog = false
                selectedCategory = null
            }
        )
    }

    // Deletion is by name and runs only from the confirm button. Dismissing or cancelling clears
    // the selection without deleting.
    if (showDeleteDialog && selectedCategory != null) {
        AlertDialog(
            onDismissRequest = {
                showDeleteDialog = false
                selectedCategory = null
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        categorySettingsViewModel.deleteCategory(selectedCategory!!.name)
                        showDeleteDialog = false
                        selectedCategory = null
                    }
                ) { Text(stringResource(R.string.common_delete)) }
            },
            dismissButton = {
                TextButton(onClick = {
                    showDeleteDialog = false
                    selectedCategory = null
                }) { Text(stringResource(R.string.common_cancel)) }
            },
            title = { Text(stringResource(R.string.delete_category_title)) },
            text = { Text(stringResource(R.string.delete_category_warning, selectedCategory!!.name)) }
        )
    }
}

/**
 * Shared create and edit dialog; a null category means create. The name and icon are seeded from
 * category when the dialog enters composition and are not reseeded while it stays open. The screen
 * removes the dialog when it closes, so each opening starts fresh.
 */
@Composable
fun CreateEditCategoryDialog(
    category: CategoryWithCount?,
    existingCategories: List<String>,
    onCancel: () -> Unit,
    onConfirm: (String, String) -> Unit
) {
    var name by remember { mutableStateOf(category?.name ?: "") }
    // A new category starts with the first key of CATEGORY_ICON_MAP, and first() throws if that
    // map is empty.
    var icon by remember { mutableStateOf(category?.iconKey ?: CATEGORY_ICON_MAP.keys.first()) }
    var error by remember { mutableStateOf<String?>(null) }
    val isEdit = category != null

    // These strings are resolved here because stringResource can only be called during
    // composition, not inside the click handler.
    val personalCategoryName = stringResource(R.string.category_personal)
    val workCategoryName = stringResource(R.string.category_work)
    val emptyNameError = stringResource(R.string.name_cannot_be_empty)
    val duplicateNameError = stringResource(R.string.category_already_exists)
    val reservedNameError = stringResource(R.string.reserved_category_name)

    // Checks run in order and stop at the first failure: blank name, then duplicate (trimmed text,
    // ignoring case), then the two reserved names. Example: typing "  games " while Games exists
    // gives the duplicate error. A name that passes reaches onConfirm trimmed, together with the
    // chosen icon key.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            TextButton(
                onClick = {
                    if (name.isBlank()) {
                        // The error stays until the text changes, because onValueChange clears it.
                        error = emptyNameError
                    } else if (existingCategories.any { it.equals(name.trim(), ignoreCase = true) }) {
                        error = duplicateNameError
                    } else if (name.trim().equals(personalCategoryName, ignoreCase = true) ||
                        name.trim().equals(workCategoryName, ignoreCase = true)
                    ) {
                        // The built-in category names cannot be reused
                        error = reservedNameError
                    } else {
                        onConfirm(name.trim(), icon)
                    }
                }
            ) { Text(stringResource(if (isEdit) R.string.common_save else R.string.create)) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(R.string.common_cancel)) }
        },
        title = { Text(stringResource(if (isEdit) R.string.edit_category_title else R.string.create_category_title)) },
        text = {
            Column {
                // supportingText is null when there is no error, so no supporting line is shown.
                OutlinedTextField(
                    value = name,
                    onValueChange = {
                        name = it
                        error = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.category_name)) },
                    supportingText = error?.let { message -> { Text(message) } },
                    isError = error != null,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp)
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.select_icon),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(Modifier.height(8.dp))
                LazyRow(
                    contentPadding = PaddingValues(vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // There is one cell per entry of CATEGORY_ICON_MAP, in the map's iteration
                    // order. The selected cell is the one whose key equals icon, and clicking a
                    // cell sets icon to its key.
                    items(CATEGORY_ICON_MAP.entries.toList()) { entry ->
                        val isSelected = icon == entry.key
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(
                                    if (isSelected) MaterialTheme.colorScheme.primaryContainer
                                    else MaterialTheme.colorScheme.surfaceContainerHigh
                                )
                                .clickable { icon = entry.key },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(entry.value),
                                contentDescription = entry.key,
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * One selectable app row; the display name prefers the user-set name over the app name. A tap on
 * the row or on its checkbox calls onToggle, so either one flips membership.
 */
@Composable
private fun SelectableAppItem(
    app: AppEntity,
    selected: Boolean,
    iconSettings: IconSettings,
    onToggle: () -> Unit
) {
    val name = app.userName ?: app.appName

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onToggle() }
            .clip(RoundedCornerShape(4.dp))
            .background(
                if (selected) MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f)
                else MaterialTheme.colorScheme.surfaceContainerHigh
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIconBasic(
            appPackage = app.packageName,
            label = name,
            iconSizeDp = 28.dp,
            settings = iconSettings,
            isWork = app.isWorkProfile,
            isClone = app.isClonedApp
        )
        Spacer(Modifier.width(12.dp))

        Column(Modifier.weight(1f)) {
            Text(
                text = name,
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium
            )
            // Work profile apps get an extra line showing the category_work label.
            if (app.isWorkProfile) {
                Text(
                    text = stringResource(R.string.category_work),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        Checkbox(
            checked = selected,
            onCheckedChange = { onToggle() }
        )
    }
}

/**
 * Search-and-check list of all apps for one category. An app's identity is packageName + "_" +
 * userSerial, so one package in two profiles gives two rows; com.example with serials 0 and 10
 * gives com.example_0 and com.example_10. Taps call onAddApp or onRemoveApp, and the checkboxes
 * change only when the caller passes back new selectedKeys.
 */
@Composable
fun ManageCategoryAppsSheet(
    category: CategoryWithCount,
    allApps: ImmutableList<AppEntity>,
    iconSettings: IconSettings,
    selectedKeys: ImmutableList<AppEntity>,
    onAddApp: (AppEntity) -> Unit,
    onRemoveApp: (AppEntity) -> Unit,
    onDismiss: () -> Unit
) {
    var query by remember { mutableStateOf("") }
    // Rebuilt only when selectedKeys changes, so each row's check is a set lookup rather than a
    // list scan.
    val selectedSet = remember(selectedKeys) {
        selectedKeys.map { it.packageName + "_" + it.userSerial }.toSet()
    }

    val displayed by remember {
        // Recomputed when query changes. A blank query shows every app; otherwise an app stays if
        // its display name or package name contains the query, ignoring case.
        derivedStateOf {
            if (query.isBlank()) {
                allApps
            } else {
                allApps.filter {
                    (it.userName ?: it.appName).contains(query, ignoreCase = true) ||
                        it.packageName.contains(query, ignoreCase = true)
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(resolveIcon(category.iconKey)),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(16.dp))
                Column {
                    Text(
                        text = category.name,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // The count is the size of selectedKeys, not the number of rows left after
                    // filtering.
                    Text(
                        text = stringResource(R.string.apps_count, selectedKeys.size),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            IconButton(onClick = onDismiss) {
                Icon(painter = painterResource(R.drawable.close), contentDescription = null)
            }
        }

        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text(stringResource(R.string.search_apps)) },
            leadingIcon = { Icon(painter = painterResource(R.drawable.search), contentDescription = null) },
            singleLine = true,
            shape = CircleShape
        )

        // The fixed 400 dp height gives the list a bounded size inside the sheet.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(20.dp))
                .height(400.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // Uses the same composite key as selectedSet. Two apps with the same package and
            // serial would repeat a key, which LazyColumn does not allow.
            items(displayed, key = { it.packageName + "_" + it.userSerial }) { app ->
                val isSelected = (app.packageName + "_" + app.userSerial) in selectedSet

                SelectableAppItem(
                    app,
                    selected = isSelected,
                    iconSettings = iconSettings,
                    onToggle = {
                        if (isSelected) onRemoveApp(app) else onAddApp(app)
                    }
                )
            }
        }
    }
}

/**
 * The card holds no state of its own: the slider value and the preview both come from
 * currentChipSize. The thumb therefore moves only after the caller stores the new size and this
 * card recomposes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChipSizeCard(
    currentChipSize: Int,
    onSizeChange: (Int) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
    ) {
        Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.category_chip_size),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Static preview of a chip at the chosen size
                FilterChip(
                    selected = true,
                    onClick = {},
                    label = {
                        Text(
                            text = stringResource(R.string.common_preview),
                            fontSize = CHIP_FONT_SIZES[currentChipSize]
                        )
                    },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(R.drawable.social),
                            contentDescription = null,
                            modifier = Modifier.size(CHIP_ICON_SIZES[currentChipSize])
                        )
                    },
                    shape = RoundedCornerShape(12.dp)
                )
            }
            // Five steps over 0..6 give seven snap positions, 0 through 6. A snapped value can land
            // just below the whole number, so it is rounded. onValueChange fires on every movement
            // during a drag, not only on release.
            Slider(
                value = currentChipSize.toFloat(),
                onValueChange = { onSizeChange(it.roundToInt()) },
                modifier = Modifier.fillMaxWidth(),
                steps = 5,
                thumb = {
                    Box(
                        Modifier
                            .size(20.dp)
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                    )
                },
                valueRange = 0f..6f
            )
        }
    }
}

/**
 * Works like ChipSizeCard, for spacing. 23 steps over 0..24 give 25 positions, one per whole dp. A
 * drag landing at 11.97 rounds to 12, and the preview then reads 12dp with 12 dp between its
 * chips. The preview font comes from CHIP_FONT_SIZES, so currentChipSize must also be in 0..6.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChipSpacingCard(
    currentChipSize: Int,
    currentSpacing: Int,
    onSpacingChange: (Int) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
    ) {
        Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.category_chip_spacing),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Two preview chips separated by the chosen spacing
                Row(horizontalArrangement = Arrangement.spacedBy(currentSpacing.toFloat().dp)) {
                    // Shows two chips, the first drawn as selected, each labelled with the current
                    // spacing.
                    repeat(2) { index ->
                        FilterChip(
                            selected = index == 0,
                            onClick = {},
                            label = {
                                Text(
                                    text = "${currentSpacing}dp",
                                    fontSize = CHIP_FONT_SIZES[currentChipSize]
                                )
                            },
                            shape = RoundedCornerShape(12.dp)
                        )
                    }
                }
            }
            Slider(
                value = currentSpacing.toFloat(),
                onValueChange = { onSpacingChange(it.roundToInt()) },
                modifier = Modifier.fillMaxWidth(),
                steps = 23,
                thumb = {
                    Box(
                        Modifier
                            .size(20.dp)
                            .background(MaterialTheme.colorScheme.primary, CircleShape)
                    )
                },
                valueRange = 0f..24f
            )
        }
    }
}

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
    /**
     * The delete icon is tinted with the error color, while the edit icon uses primary.
     */
    @Composable
    private fun deleteIconContent() {
        Icon(
            painter = painterResource(R.drawable.delete),
            contentDescription = stringResource(R.string.delete_category_title),
            tint = MaterialTheme.colorScheme.error,
        )
    }
    @Composable
    private fun spacerContent(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(80.dp))
    }
    /**
     * Content for an 80 dp spacer item, the same height as the spacers the screen adds after its
     * lists.
     */
    internal val spacer: @Composable (LazyItemScope) -> Unit = { spacerContent(it) }
    @Composable
    private fun searchIconContent() {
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
        // The arrow drawable is rotated 90 degrees counter-clockwise.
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
     * The delete title is drawn in the error color.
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
    /**
     * dividerBox and divider draw the same 20 by 30 dp box in the primary color, and neither reads
     * its SliderState. The 6 dp corners come from clip, since the background itself uses
     * RectangleShape.
     */
    internal val dividerBox: @Composable (SliderState) -> Unit = { dividerBoxContent(it) }
    internal val divider: @Composable (SliderState) -> Unit = { paddedDivider(it) }
    @Composable
    private fun dividerBoxContent(scope: SliderState) {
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
    /**
     * addIcon is the content of the screen's floating action button.
     */
    internal val addIcon: @Composable () -> Unit = { addIconContent() }
    internal val editCategoryTitleIcon: @Composable () -> Unit = { editIconContent() }
    /**
     * cancelTextContent and cancelLabel both render the common_cancel text for a RowScope slot.
     */
    internal val cancelTextContent: @Composable (RowScope) -> Unit = { cancelButton(it) }
    internal val deleteTitleContent: @Composable () -> Unit = { deleteTitleText() }
    internal val deleteIcon: @Composable () -> Unit = { deleteIconContent() }
    internal val searchIcon: @Composable () -> Unit = { searchIconContent() }
    internal val arrowIcon: @Composable () -> Unit = { arrowIconContent() }
    internal val deleteCategoryTitleText: @Composable (RowScope) -> Unit = { deleteCategoryTitleContent(it) }
}
