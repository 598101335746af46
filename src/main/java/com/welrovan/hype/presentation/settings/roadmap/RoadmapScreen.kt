/*
 * Renders the roadmap screen: a collapsing large top bar, an optional untranslated-content note, a
 * pager of action cards, a three-tab selector and a vertical timeline of items for the chosen tab.
 * FuturePlansScreen builds the fixed list from buildRoadmapItems once and splits it by
 * RoadmapStatus. It passes the slice picked by the selected tab index to RoadmapSection, which
 * hands each item to RoadmapItemRow with first and last flags that decide where connector lines
 * are drawn. The selected tab index is the only mutable state. Action cards either navigate to the
 * Premium route or open a browser through openFeedbackForm or openPlayStore.
 */
package com.welrovan.hype.presentation.settings.roadmap

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import com.welrovan.hype.R
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import com.welrovan.hype.components.settings.ActionCardItem
import com.welrovan.hype.components.settings.FeaturedActionPager
import com.welrovan.hype.components.settings.InfoCard
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.nav.Premium
import java.util.Locale

/**
 * Draws the arrow drawable turned 90 degrees counterclockwise, labelled Back for accessibility
 * services.
 */
@Composable
fun BackIcon() {
    Icon(painterResource(R.drawable.arrow),
        "Back",
        modifier = Modifier.rotate(-90f))
}

/**
 * Takes the NavController so the top bar can pop back and the Get Premium card can navigate to the
 * Premium route.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FuturePlansScreen(navController: NavController) {
    // The context is captured by the remembered action lambdas and used to launch browser intents.
    val context = LocalContext.current
    // Read on each recomposition and used as the key for the remembered action list below, so a
    // different value rebuilds the cards.
    val isProUser = Prefs.proUser
    // With exitUntilCollapsed, scrolling the content up collapses the large bar fully, and it
    // expands again only once the content is scrolled back to its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Built once while this screen stays composed. filter keeps the build order, so each tab lists
    // its items in the order they are added; e.g. the In Progress tab shows Folders in App Drawer
    // before Advanced Gestures.
    val all = remember { buildRoadmapItems() }
    val inProgress = remember { all.filter { it.status == RoadmapStatus.IN_PROGRESS } }
    val planned = remember { all.filter { it.status == RoadmapStatus.PLANNED } }
    val completed = remember { all.filter{it.status == RoadmapStatus.COMPLETED }}
    // Only the language part is compared, so English (United Kingdom) counts as English and hides
    // the translation note, while German shows it. The check is remembered, not repeated on
    // recomposition.
    val isEn = remember { Locale.getDefault().language == "en" }
    // Tab positions 0, 1 and 2 must match the when that picks the item list. The icon choice also
    // matches these titles in lower case, so renaming a title without updating that match gives
    // its tab the done icon.
    val tabs = listOf("In Progress", "Planned", "Completed")
    // Held with remember rather than rememberSaveable, so the selection returns to the first tab
    // if the screen is recreated.
    val selectedTab = remember { mutableIntStateOf(0) }

    // A pro user gets two cards, Missing Something? then Rate on Google Play. Anyone else gets Get
    // Premium first, for three cards.
    val actions: List<ActionCardItem> = remember(isProUser) {
        buildList {
            if (!isProUser) {
                add(ActionCardItem("Get Premium", "Unlock all features and support development.", "Get Pro", R.drawable.premium, 0) { navController.navigate(Premium) })
            }
            add(ActionCardItem("Missing Something?", "Did we miss a feature you want? Let us know.", "Request Feature", R.drawable.help, 2) { openFeedbackForm(context) })
            add(ActionCardItem("Rate on Google Play", "Help us grow by leaving a review.", "Rate", R.drawable.star, 1) { openPlayStore(context) })
        }
    }

    // The content column applies nestedScroll before verticalScroll, so scroll deltas pass through
    // the scrollBehavior connection and collapse or expand the large bar. Only the top inset is
    // applied as padding.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    val titleStyle = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                        // collapsedFraction runs from 0 when expanded to 1 when collapsed. At 0.3
                        // the large headline style is used; at 0.5 or above (e.g. 0.7) the smaller
                        // title style is used.
                        MaterialTheme.typography.headlineLarge
                    } else {
                        MaterialTheme.typography.titleLarge
                    }
                    Text(text = "Roadmap", style = titleStyle)
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // popBackStack returns to the previous destination. The transparent bar
                        // colour set below lets the screen background show through.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
                colors = TopAppBarDefaults.largeTopAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding())
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // For English, the note and its 4 dp spacer are both skipped, so the pager is
                // first in the column.
                if (!isEn) {
                    Spacer(modifier = Modifier.height(4.dp))
                    InfoCard(
                        stringResource(R.string.roadmap_not_translated),
                        R.drawable.translate,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }

                // Shows the action cards built above; that list only changes when the pro flag
                // does.
                FeaturedActionPager(actions)

                // The tab row takes 60% of the column width, and the tabs share it by weight.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .padding(horizontal = 4.dp)
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weights animate over 300 ms between 1 and 2.5. With one tab selected the
                    // total is 4.5, so the selected tab gets 2.5/4.5, about 56% of the row, and
                    // each other tab about 22%.
                    tabs.forEachIndexed { idx, title ->
                        val selected = idx == selectedTab.intValue
                        // The selected tab grows and is drawn above its neighbours' overlapping borders.
                        val tabWeight by animateFloatAsState(
                            targetValue = if (selected) 2.5f else 1f,
                            animationSpec = tween(300),
                            label = "tab_weight"
                        )
                        // Each tab is shifted left by its index in dp (0, 1 and 2 dp), matching
                        // the 1 dp border, so the borders of neighbouring tabs overlap into one
                        // line. itemShape rounds only the outer corners of the first and last
                        // tabs.
                        Surface(
                            onClick = { selectedTab.intValue = idx },
                            modifier = Modifier
                                .weight(tabWeight)
                                .height(40.dp)
                                .offset(x = (-idx).dp)
                                .zIndex(if (selected) 1f else 0f),
                            shape = SegmentedButtonDefaults.itemShape(idx, tabs.size, RoundedCornerShape(12.dp)),
                            color = if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface,
                            contentColor = if (selected) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onSurface,
                            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Icons are picked from the lowercased title: "in progress" and
                                // "planned" get their own icons, and any other title falls back to
                                // done.
                                Icon(
                                    painter = painterResource(id = when (title.lowercase()) {
                                        "in progress" -> R.drawable.sync
                                        "planned" -> R.drawable.news
                                        else -> R.drawable.done
                                    }),
                                    contentDescription = title,
                                    modifier = Modifier.size(18.dp)
                                )
                                // The label shows only on the selected tab. It fades and expands
                                // horizontally over the same 300 ms as the weight animation, so
                                // text and width change together.
                                androidx.compose.animation.AnimatedVisibility(
                                    visible = selected,
                                    enter = fadeIn(tween(300)) + expandHorizontally(tween(300)),
                                    exit = fadeOut(tween(300)) + shrinkHorizontally(tween(300)),
                                ) {
                                    // One line with an ellipsis, so while the tab is still
                                    // widening the label is cut off instead of wrapping inside the
                                    // fixed 40 dp height.
                                    Text(
                                        text = title,
                                        modifier = Modifier.padding(start = 6.dp),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.labelMedium,
                                    )
                                }
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Any index other than 0 or 1 falls through to the completed list.
                val current = when (selectedTab.intValue) {
                    0 -> inProgress
                    1 -> planned
                    else -> completed
                }

                // Shows the chosen list; switching tabs recomposes the section with a different
                // list.
                RoadmapSection(items = current)
            }

            // The bottom inset is added as trailing space inside the scrolled column rather than
            // as padding, so the last item can scroll clear of it with 16 dp to spare.
            Spacer(modifier = Modifier.height(innerPadding.calculateBottomPadding() + 16.dp))
        }
    }
}

/**
 * An empty list shows a placeholder message. Otherwise each item gets a row told whether it is
 * first or last: with three items, index 0 is first and index 2 is last, and a single item is
 * both, so it draws no connector lines.
 */
@Composable
fun RoadmapSection(
    items: List<RoadmapItem>
) {
    // The container is transparent, so the rows sit on the screen background.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ){
        Column {
            if (items.isEmpty()){
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Nothing to show here yet.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                items.forEachIndexed { index, item ->
                    RoadmapItemRow(
                        item = item,
                        isFirst = index == 0,
                        isLast = index == items.size - 1
                    )
                }
            }
        }
    }
}

/**
 * Draws one timeline row: a status-coloured icon disc on the left, and the title with an optional
 * description on the right. Connector lines are drawn behind the row toward the rows above and
 * below.
 */
@Composable
private fun RoadmapItemRow(item: RoadmapItem,
                           isFirst: Boolean,
                           isLast: Boolean) {
    // Completed items always show the done icon; others show their own iconRes.
    val isCompleted = item.status == RoadmapStatus.COMPLETED
    // This is an exhaustive when over RoadmapStatus, so adding a status needs a branch here.
    // Completed uses a fixed colour instead of a theme colour, so it does not follow the theme.
    val statusColor = when (item.status) {
        RoadmapStatus.IN_PROGRESS -> MaterialTheme.colorScheme.primary
        RoadmapStatus.COMPLETED -> Color(0xFF4CAF50)
        RoadmapStatus.PLANNED -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    // The disc behind the icon is the status colour at 12% opacity, and the lines use the outline
    // variant colour at 40%.
    val iconBackground = statusColor.copy(alpha = 0.12f)
    val lineColor = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
    val titleColor = MaterialTheme.colorScheme.onSurface
    val descriptionColor = MaterialTheme.colorScheme.onSurfaceVariant

    Row(modifier = Modifier
        .fillMaxWidth()
        // Timeline connectors above and below the status icon.
        .drawBehind {
            // Positions mirror the row layout. The 16 dp padding places the 32 dp disc's centre 32
            // dp from the left and its top 16 dp down. So the upper line runs from 0 to 10 dp and
            // the lower one from 54 dp to the row's bottom, leaving 6 dp gaps around the disc.
            // Changing the padding or disc size without these values misaligns the lines.
            val strokeWidth = 2.dp.toPx()
            val iconSize = 32.dp.toPx()
            val topPadding = 16.dp.toPx()
            val centerX = iconSize / 2f + 16.dp.toPx()
            val gap = 6.dp.toPx()
            // The first row has nothing above it, so its upper line is skipped. Otherwise the line
            // reaches y 0, where it meets the lower line of the previous row.
            if (!isFirst) {
                drawLine(
                    color = lineColor,
                    start = Offset(centerX, 0f),
                    end = Offset(centerX, topPadding - gap),
                    strokeWidth = strokeWidth
                )
            }
            // Skipped for the last row so the timeline ends at its disc.
            if (!isLast) {
                drawLine(
                    color = lineColor,
                    start = Offset(centerX, topPadding + iconSize + gap),
                    end = Offset(centerX, size.height),
                    strokeWidth = strokeWidth
                )
            }
        }
        .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top){
        // Must stay 32 dp to match iconSize in the drawBehind block.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(iconBackground),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                        painter = painterResource(id = if (isCompleted) R.drawable.done else item.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = statusColor
                    )
        }
        // Takes the width left after the 32 dp disc and the 16 dp spacing.
        Column(modifier = Modifier.weight(1f)) {
            // A minimum height equal to the disc's size centres a one-line title beside the disc.
            Box(
                modifier = Modifier.defaultMinSize(minHeight = 32.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = item.title,
                    color = titleColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // A blank description is left out, so the row then holds only the title.
            item.description.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    color = descriptionColor,
                    lineHeight = 18.sp,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Opens the feedback form in whatever app handles the view intent. Any Throwable from the launch,
 * such as no app being able to handle it, is caught and reported in a short toast.
 */
private fun openFeedbackForm(context: Context) {
    try {
        val tallyUrl = "https://tally.so/r/YOUR_FORM_ID"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(tallyUrl)))
    } catch (e: Throwable) {
        Toast.makeText(context, "Could not open browser", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Launches the store page the same way as openFeedbackForm, but a failure is caught and nothing is
 * shown.
 */
private fun openPlayStore(context: Context) {
    try {
        val play = "https://play.google.com/store/apps/details?id=com.welrovan.hype"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(play)))
    } catch (_: Throwable) {
    }
}

/**
 * Returns the fixed roadmap list: 31 items, of which 23 are completed, 2 in progress and 6
 * planned. The add order is the display order inside each tab.
 */
private fun buildRoadmapItems(): List<RoadmapItem> {
    // Short aliases for the three statuses. Each entry passes status and iconRes by name, so their
    // order in the call does not matter, while title and description stay positional.
    val c = RoadmapStatus.COMPLETED
    val ip = RoadmapStatus.IN_PROGRESS
    val pl = RoadmapStatus.PLANNED
    return buildList {

        // First completed item, so it sits at the top of the Completed tab.
        add(
            RoadmapItem(
                "Full Color Customization",
                "Fine-tune colors across key areas of the launcher.",
                status = c,
                iconRes = R.drawable.theme
            )
        )
        // First in-progress item, so it is the first row of the In Progress tab and draws no upper
        // line.
        add(
            RoadmapItem(
                "Folders in App Drawer",
                "Organize apps into folders directly inside the app drawer.",
                status = ip,
                iconRes = R.drawable.folder
            )
        )
        add(
            RoadmapItem(
                "Theming",
                "Full theming support with cohesive color palettes and visual themes across the launcher.",
                status = c,
                iconRes = R.drawable.theme
            )
        )
        // Second and last in-progress item, so its row draws no lower line.
        add(
            RoadmapItem(
                "Advanced Gestures",
                "More gesture actions and deeper customization beyond simple swipes.",
                status = ip,
                iconRes = R.drawable.drag_handle
            )
        )

        // First planned item, so it sits at the top of the Planned tab.
        add(
            RoadmapItem(
                "Redesigned Phi Widgets",
                "A full redesign of existing Phi Widgets alongside new additions.",
                status = pl,
                iconRes = R.drawable.phi_widget
            )
        )
        add(
            RoadmapItem(
                "Multi-Page Home Screen",
                "Add more pages, each supporting apps, shortcuts, widgets, and folders independently.",
                status = pl,
                iconRes = R.drawable.phi_widget
            )
        )
        add(
            RoadmapItem(
                "Redesigned Persistent Dock",
                "Redesigned dock pinned at the bottom across all pages, with swipe rows and conditional display.",
                status = pl,
                iconRes = R.drawable.dock
            )
        )
        add(
            RoadmapItem(
                "Redesigned Global Search",
                "Smarter and faster global search for apps, contacts, calendars, and more.",
                status = pl,
                iconRes = R.drawable.search
            )
        )
        add(
            RoadmapItem(
                "Built-in Icon Packs",
                "Open-source icon packs shipped directly inside the app — no extra installs needed.",
                status = c,
                iconRes = R.drawable.change_launcher
            )
        )
        add(
            RoadmapItem(
                "App Opening Animation",
                "Smooth, customizable animations when launching apps from the home screen.",
                status = pl,
                iconRes = R.drawable.social
            )
        )
        // Last planned item, ending the Planned tab's timeline.
        add(
            RoadmapItem(
                "Multi-language Support",
                "Adding support for multiple languages to reach a global audience.",
                status = pl,
                iconRes = R.drawable.translate
            )
        )
        add(
            RoadmapItem(
                "Stacked Widgets",
                "Stack multiple widgets in a single space and swipe through them on your home screen.",
                status = c,
                iconRes = R.drawable.widget
            )
        )
        add(
            RoadmapItem(
                "Widget Radius",
                "Control the corner radius of widgets on your home screen for a more cohesive look.",
                status = c,
                iconRes = R.drawable.widget
            )
        )
        add(
            RoadmapItem(
                "More Shapes & Animated Shapes",
                "Expanding icon shape options and introducing animated shapes for a dynamic home screen.",
                status = c,
                iconRes = R.drawable.shape
            )
        )
        add(
            RoadmapItem(
                "Spaces",
                "Switch between multiple home screen setups instantly — try new layouts without touching your current one.",
                status = c,
                iconRes = R.drawable.widget
            )
        )
        add(
            RoadmapItem(
                "Per-App Custom Icons",
                "Assign any icon from any installed icon pack to any individual app.",
                status = c,
                iconRes = R.drawable.icon_pack
            )
        )
        add(
            RoadmapItem(
                "Accessibility & Drag-and-Drop",
                "Proper drag-and-drop across all home screen elements for a smoother, more accessible experience.",
                status = c,
                iconRes = R.drawable.drag_handle
            )
        )
        add(
            RoadmapItem(
                "New Clock Styles",
                "New clock designs added alongside the classic styles.",
                status = c,
                iconRes = R.drawable.clock
            )
        )
        add(
            RoadmapItem(
                "Font Customization",
                "Change the font across the launcher to match your personal style.",
                status = c,
                iconRes = R.drawable.translate
            )
        )
        add(
            RoadmapItem(
                "App Drawer Styles",
                "Multiple layout styles for the app drawer — grid, list, compact, and more.",
                status = c,
                iconRes = R.drawable.icon
            )
        )
        add(
            RoadmapItem(
                "Work Profiles",
                "Support for Android Work Profiles.",
                status = c,
                iconRes = R.drawable.work
            )
        )

        add(
            RoadmapItem(
                "App Grouping",
                "Categorize apps inside the app drawer.",
                status = c,
                iconRes = R.drawable.app_group
            )
        )

        add(
            RoadmapItem(
                "Double Tap to Lock",
                "Lock device by double tapping on the home screen.",
                status = c,
                iconRes = R.drawable.focus_lock
            )
        )

        add(
            RoadmapItem(
                "Icon Customization",
                "Customize icon size, shape, and icon packs.",
                status = c,
                iconRes = R.drawable.icon_pack
            )
        )

        add(
            RoadmapItem(
                "Recent Installed Apps",
                "Recently installed apps section in the drawer.",
                status = c,
                iconRes = R.drawable.focus_apps
            )
        )

        add(
            RoadmapItem(
                "Snap Grid",
                "Automatically snap elements on the home screen.",
                status = c,
                iconRes = R.drawable.grid_snap
            )
        )

        add(
            RoadmapItem(
                "Super Dock",
                "Dock customization with swipe actions.",
                status = c,
                iconRes = R.drawable.dock
            )
        )

        add(
            RoadmapItem(
                "Improved UI Designs",
                "Improved UI for clock styles and search engine.",
                status = c,
                iconRes = R.drawable.shape
            )
        )

        add(
            RoadmapItem(
                "Search Bar Customization",
                "Move search bar, change transparency and colors.",
                status = c,
                iconRes = R.drawable.sort_search
            )
        )

        add(
            RoadmapItem(
                "Global Search Bar",
                "Search contacts, mails, calendars, and more.",
                status = c,
                iconRes = R.drawable.search
            )
        )

        // Last completed item, so it closes the Completed tab with no line below its disc.
        add(
            RoadmapItem(
                "Grid Layout",
                "Organize your home screen using a customizable grid.",
                status = c,
                iconRes = R.drawable.grid
            )
        )
    }
}
