/*
 * Builds the help screen: a collapsing top bar with a back button, a subtitle, a search field and
 * two expandable lists, one of questions and one of tips. HelpScreen resolves every string
 * resource and assembles eleven FAQItem entries once for each set of strings. It splits them by id
 * into the two lists and filters both against the current search text before handing everything to
 * HelpContent. HelpScreen owns two pieces of state and passes them down as MutableState: the
 * search text, written by SearchField and its clear button, and one set of expanded item ids,
 * toggled by both list composables. The same scroll behavior object reaches both the top bar and
 * the content column's nested scroll, which is how scrolling the content collapses the bar.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.welrovan.hype.presentation.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.help.FAQItem
import com.welrovan.hype.components.help.HelpItemCard
import com.welrovan.hype.components.help.SectionHeader

/**
 * The main composable for the help screen.
 *
 * This screen displays a list of FAQs and tips, and allows the user to search through them.
 * The layout is as follows:
 *
 * - A collapsing top bar with a back button and the screen title.
 * - A subtitle and a search field.
 * - A list of FAQ items.
 * - A list of tip items.
 *
 * @param navController The navigation controller for handling back navigation.
 */
@Composable
fun HelpScreen(navController: NavController) {
    // exitUntilCollapsed lets the large bar shrink as the content scrolls up. The same instance
    // must reach both HelpTopBarContent and HelpContent, or the bar will not react to scrolling.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // Strings are resolved here, in composition, so the lists built below can be keyed on them. A
    // configuration change that alters any of them yields new values and rebuilds the lists.
    val hideAppsQuestion = stringResource(R.string.faq_hide_apps_q)
    val hideAppsAnswer = stringResource(R.string.faq_hide_apps_a)
    val homeLauncherFrictionQuestion = stringResource(R.string.faq_friction_q)
    val homeLauncherFrictionAnswer = stringResource(R.string.faq_friction_a)
    val devPanelQuestion = stringResource(R.string.faq_dev_panel_q)
    val devPanelAnswer = stringResource(R.string.faq_dev_panel_a)
    val todoQuestion = stringResource(R.string.faq_todo_q)
    val todoAnswer = stringResource(R.string.faq_todo_a)
    val focusModeQuestion = stringResource(R.string.faq_focus_mode_q)
    val focusModeAnswer = stringResource(R.string.faq_focus_mode_a)
    val appDetailsQuestion = stringResource(R.string.faq_app_details_q)
    val appDetailsAnswer = stringResource(R.string.faq_app_details_a)
    val appShortcutsQuestion = stringResource(R.string.faq_app_shortcuts_q)
    val appShortcutsAnswer = stringResource(R.string.faq_app_shortcuts_a)
    val disableLauncherQuestion = stringResource(R.string.faq_disable_launcher_q)
    val disableLauncherAnswer = stringResource(R.string.faq_disable_launcher_a)
    val fixStockLauncherQuestion = stringResource(R.string.faq_fix_stock_launcher_q)
    val fixStockLauncherAnswer = stringResource(R.string.faq_fix_stock_launcher_a)
    val screenTimeQuestion = stringResource(R.string.tip_screen_time_q)
    val screenTimeAnswer = stringResource(R.string.tip_screen_time_a)
    val clockAccessQuestion = stringResource(R.string.tip_clock_access_q)
    val clockAccessAnswer = stringResource(R.string.tip_clock_access_a)

    // Labels and content descriptions are resolved once here and passed down to the child
    // composables as plain strings.
    val helpTitle = stringResource(R.string.help_title)
    val backCd = stringResource(R.string.common_back_cd)
    val helpSubtitle = stringResource(R.string.help_subtitle)
    val searchLabel = stringResource(R.string.help_search_label)
    val searchCd = stringResource(R.string.common_search_cd)
    val clearCd = stringResource(R.string.common_clear_cd)
    val noResultsTitle = stringResource(R.string.common_no_results_title)
    val noResultsDescription = stringResource(R.string.help_no_results_description)
    val sectionFaq = stringResource(R.string.help_section_faq)
    val sectionTips = stringResource(R.string.help_section_tips)

    // The remember is keyed on all twenty-two question and answer strings. The lists are therefore
    // built once and rebuilt only when one of those texts changes, for example after a locale
    // switch. The destructuring takes first and second of the Pair returned at the end.
    val (faqList, tipList) =
        remember(
            hideAppsQuestion,
            hideAppsAnswer,
            homeLauncherFrictionQuestion,
            homeLauncherFrictionAnswer,
            devPanelQuestion,
            devPanelAnswer,
            todoQuestion,
            todoAnswer,
            focusModeQuestion,
            focusModeAnswer,
            appDetailsQuestion,
            appDetailsAnswer,
            appShortcutsQuestion,
            appShortcutsAnswer,
            disableLauncherQuestion,
            disableLauncherAnswer,
            fixStockLauncherQuestion,
            fixStockLauncherAnswer,
            screenTimeQuestion,
            screenTimeAnswer,
            clockAccessQuestion,
            clockAccessAnswer,
        ) {
            // Ids must stay unique across both lists, because expansion state for FAQs and tips
            // lives in one shared set of ids. An id of 100 or more sends an entry to the tips
            // section.
            val allItems =
                listOf(
                    FAQItem(
                        id = 1,
                        question = hideAppsQuestion,
                        answer = hideAppsAnswer,
                        iconRes = R.drawable.hide,
                    ),
                    FAQItem(
                        id = 2,
                        question = homeLauncherFrictionQuestion,
                        answer = homeLauncherFrictionAnswer,
                        iconRes = R.drawable.friction,
                    ),
                    FAQItem(
                        id = 3,
                        question = devPanelQuestion,
                        answer = devPanelAnswer,
                        iconRes = R.drawable.dev,
                    ),
                    FAQItem(
                        id = 4,
                        question = todoQuestion,
                        answer = todoAnswer,
                        iconRes = R.drawable.todo,
                    ),
                    FAQItem(
                        id = 5,
                        question = focusModeQuestion,
                        answer = focusModeAnswer,
                        iconRes = R.drawable.focus,
                    ),
                    FAQItem(
                        id = 6,
                        question = appDetailsQuestion,
                        answer = appDetailsAnswer,
                        iconRes = R.drawable.about,
                    ),
                    FAQItem(
                        id = 7,
                        question = appShortcutsQuestion,
                        answer = appShortcutsAnswer,
                        iconRes = R.drawable.shortcut,
                    ),
                    FAQItem(
                        id = 8,
                        question = disableLauncherQuestion,
                        answer = disableLauncherAnswer,
                        iconRes = R.drawable.home,
                    ),
                    FAQItem(
                        id = 10,
                        question = fixStockLauncherQuestion,
                        answer = fixStockLauncherAnswer,
                        iconRes = R.drawable.home,
                    ),
                    FAQItem(
                        id = 101,
                        question = screenTimeQuestion,
                        answer = screenTimeAnswer,
                        iconRes = R.drawable.screen_time,
                    ),
                    FAQItem(
                        id = 102,
                        question = clockAccessQuestion,
                        answer = clockAccessAnswer,
                        iconRes = R.drawable.clock,
                    ),
                )
            // Ids below 100 are FAQs, the rest are tips.
            val faqs = ArrayList<FAQItem>()
            val tips = ArrayList<FAQItem>()
            // Each list keeps the order of allItems. The nine items with ids 1 to 10 become FAQs,
            // and ids 101 and 102 become tips.
            for (item in allItems) {
                if (item.id < 100) {
                    faqs.add(item)
                } else {
                    tips.add(item)
                }
            }
            Pair(faqs, tips)
        }

    // One set serves both sections. It is kept across recompositions by remember, but not across
    // activity recreation, since rememberSaveable is not used.
    val expandedItemIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
    // An empty string means no filter. SearchField and its clear button write this state, and
    // HelpScreen reads it below.
    val searchQuery = remember { mutableStateOf("") }

    // Reading the value here subscribes HelpScreen to the query. Each keystroke then recomposes it
    // and reruns the filters keyed on the new text.
    val currentSearchQuery = searchQuery.value

    // Recomputed only when the query or the source list changes. A blank query, including one of
    // only spaces, returns faqList itself. Otherwise an item is kept when its question or answer
    // contains the query as a case-insensitive substring, so "LAUNCHER" matches text containing
    // "launcher". Matching items keep their original order.
    val filteredFaqList =
        remember(currentSearchQuery, faqList) {
            if (currentSearchQuery.isBlank()) {
                faqList
            } else {
                val filtered = ArrayList<FAQItem>()
                for (item in faqList) {
                    if (
                        item.question.contains(currentSearchQuery, ignoreCase = true) ||
                        item.answer.contains(currentSearchQuery, ignoreCase = true)
                    ) {
                        filtered.add(item)
                    }
                }
                filtered
            }
        }

    // Same rule as the FAQ filter, applied to the tips. Both filters use the same query, so one
    // keystroke can empty one section while the other still shows matches.
    val filteredTipList =
        remember(currentSearchQuery, tipList) {
            if (currentSearchQuery.isBlank()) {
                tipList
            } else {
                val filtered = ArrayList<FAQItem>()
                for (item in tipList) {
                    if (
                        item.question.contains(currentSearchQuery, ignoreCase = true) ||
                        item.answer.contains(currentSearchQuery, ignoreCase = true)
                    ) {
                        filtered.add(item)
                    }
                }
                filtered
            }
        }

    // True only when both sections are empty. As both source lists hold entries, this can only
    // happen for a non-blank query that matches nothing.
    val hasNoResults = filteredFaqList.isEmpty() && filteredTipList.isEmpty()

    // The content receives innerPadding so it starts below the top bar. The bar itself is
    // transparent over the Scaffold's background-colored container.
    Scaffold(
        topBar = {
            HelpTopBarContent(
                scrollBehavior = scrollBehavior,
                title = helpTitle,
                navController = navController,
                backCd = backCd,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        HelpContent(
            scrollBehavior = scrollBehavior,
            innerPadding = innerPadding,
            helpSubtitle = helpSubtitle,
            searchQuery = searchQuery,
            searchLabel = searchLabel,
            searchCd = searchCd,
            clearCd = clearCd,
            hasNoResults = hasNoResults,
            filteredFaqList = filteredFaqList,
            sectionFaq = sectionFaq,
            filteredTipList = filteredTipList,
            sectionTips = sectionTips,
            noResultsTitle = noResultsTitle,
            noResultsDescription = noResultsDescription,
            expandedItemIds = expandedItemIds,
        )
    }
}

/**
 * Top bar title whose text style depends on how far the top bar has collapsed.
 */
@Composable
private fun ProgressTintedTitle(
    title: String,
    scrollBehavior: TopAppBarScrollBehavior,
) {
    // collapsedFraction runs from 0 when fully expanded to 1 when fully collapsed. At 0.3 the
    // title uses headlineLarge; from 0.5 onward, for example at 0.7, it switches to titleLarge.
    // The style therefore changes in one step rather than gradually, and reading the state here
    // recomposes the title as the bar moves.
    val titleStyle =
        if (scrollBehavior.state.collapsedFraction < 0.5f) {
            MaterialTheme.typography.headlineLarge
        } else {
            MaterialTheme.typography.titleLarge
        }
    Text(text = title, style = titleStyle)
}

/**
 * Top bar content for the help screen.
 */
@Composable
private fun HelpTopBarContent(
    scrollBehavior: TopAppBarScrollBehavior,
    title: String,
    navController: NavController,
    backCd: String,
) {
    // Passing scrollBehavior lets the bar follow the collapse state that HelpContent drives
    // through nestedScroll. The transparent container color lets the Scaffold background show
    // through.
    LargeTopAppBar(
        title = { ProgressTintedTitle(title = title, scrollBehavior = scrollBehavior) },
        navigationIcon = { BackButton(navController = navController, backCd = backCd) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Back navigation button for the help screen.
 */
@Composable
private fun BackButton(
    navController: NavController,
    backCd: String,
) {
    // The click lambda is remembered per NavController, so IconButton gets the same instance
    // across recompositions unless the controller itself changes.
    val onBackClick =
        remember(navController) {
            {
                onBackClicked(navController)
            }
        }
    IconButton(onClick = onBackClick) { BackArrowIcon(backCd = backCd) }
}

/**
 * popBackStack removes the current destination and returns whether anything was popped. That
 * result is not used here.
 */
private fun onBackClicked(navController: NavController) {
    navController.popBackStack()
}

/**
 * Back arrow icon with 270 degree rotation.
 */
@Composable
private fun BackArrowIcon(backCd: String) {
    // rotate(-90f) turns the arrow drawable a quarter turn counterclockwise. The tint follows
    // onBackground so the arrow contrasts with the background it sits on.
    val arrowIcon = painterResource(com.welrovan.hype.R.drawable.arrow)
    Icon(
        painter = arrowIcon,
        contentDescription = backCd,
        modifier = Modifier.rotate(-90f),
        tint = MaterialTheme.colorScheme.onBackground,
    )
}

/**
 * Main scrollable content for the help screen.
 */
@Composable
private fun HelpContent(
    scrollBehavior: TopAppBarScrollBehavior,
    innerPadding: PaddingValues,
    helpSubtitle: String,
    searchQuery: MutableState<String>,
    searchLabel: String,
    searchCd: String,
    clearCd: String,
    hasNoResults: Boolean,
    filteredFaqList: List<FAQItem>,
    sectionFaq: String,
    filteredTipList: List<FAQItem>,
    sectionTips: String,
    noResultsTitle: String,
    noResultsDescription: String,
    expandedItemIds: MutableState<Set<Int>>,
) {
    // Modifier order matters here. nestedScroll sits before verticalScroll, so this column's
    // scroll deltas pass through the top bar's connection first and the bar collapses before the
    // content moves. Only the top inner padding is applied here; the bottom inset is added as a
    // spacer at the end so that it scrolls with the content.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState())
                .padding(top = innerPadding.calculateTopPadding()),
    ) {
        // Read again here and passed to SearchField as the displayed text. The MutableState itself
        // is handed down separately for writes.
        val currentSearchQuery = searchQuery.value

        Text(
            text = helpSubtitle,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(Modifier.height(12.dp))

        SearchField(
            value = currentSearchQuery,
            labelText = searchLabel,
            searchIconCd = searchCd,
            clearCd = clearCd,
            searchQuery = searchQuery,
        )

        Spacer(Modifier.height(12.dp))

        // The no-results block and both sections are siblings. When there are no results, each
        // section's own emptiness check skips it, so only the placeholder shows.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            if (hasNoResults) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 64.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The image is decorative: contentDescription is null so accessibility
                    // services skip it, and the title and description texts below carry the
                    // message.
                    Icon(
                        painter = painterResource(R.drawable.not_found),
                        contentDescription = null,
                        modifier = Modifier.size(150.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(text = noResultsTitle, style = MaterialTheme.typography.titleLarge)
                    Text(
                        text = noResultsDescription,
                        modifier = Modifier.padding(start = 24.dp, top = 4.dp, end = 24.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            // A section's header, spacer and card are all omitted when the filter leaves that
            // section empty.
            if (filteredFaqList.isNotEmpty()) {
                SectionHeader(sectionFaq)
                Spacer(Modifier.height(4.dp))
                Card(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent),
                ) {
                    // The shared expanded-id set and the query are passed on so the list can both
                    // show and change expansion.
                    FaqItemList(
                        faqItems = filteredFaqList,
                        expandedFaqIds = expandedItemIds,
                        searchQuery = searchQuery,
                    )
                }
            }

            // Same layout as the FAQ section. The tips list writes to the same expanded-id set,
            // which works because tip ids never collide with FAQ ids.
            if (filteredTipList.isNotEmpty()) {
                SectionHeader(sectionTips)
                Spacer(Modifier.height(4.dp))
                Card(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent),
                ) {
                    TipItemList(
                        tipItems = filteredTipList,
                        expandedTipIds = expandedItemIds,
                        searchQuery = searchQuery,
                    )
                }
            }

            // Reserves the Scaffold's bottom inset plus 16dp after the last card, so the end of
            // the list can scroll clear of whatever occupies that inset.
            Spacer(Modifier.height(innerPadding.calculateBottomPadding() + 16.dp))
        }
    }
}

/**
 * Search text field with clear button trailing icon.
 */
@Composable
private fun SearchField(
    value: String,
    labelText: String,
    searchIconCd: String,
    clearCd: String,
    searchQuery: MutableState<String>,
) {
    // Remembered without keys, so the lambda and the state it writes are fixed at first
    // composition. Each edit replaces the whole query with the field's new text.
    val onSearchQueryChange =
        remember {
            { newValue: String ->
                updateSearchQuery(searchQuery, newValue)
            }
        }
    // This is a controlled field: it displays the value given by the caller and changes only when
    // onValueChange writes searchQuery and the screen recomposes. RoundedCornerShape(50) means 50
    // percent of the height, which gives fully rounded ends.
    OutlinedTextField(
        value = value,
        onValueChange = onSearchQueryChange,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        label = { SearchHintText(text = labelText) },
        leadingIcon = { SearchIcon(searchCd = searchIconCd) },
        trailingIcon = { SearchClearButton(searchQuery = searchQuery, clearCd = clearCd) },
        shape = RoundedCornerShape(50),
        colors =
            OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant,
                disabledBorderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f),
                errorBorderColor = MaterialTheme.colorScheme.error,
            ),
    )
}

/**
 * The label sits inside the empty field and floats above it once the field is focused or filled.
 */
@Composable
private fun SearchHintText(text: String) {
    Text(text = text)
}

@Composable
private fun SearchIcon(searchCd: String) {
    val searchIcon = painterResource(R.drawable.search)
    Icon(
        painter = searchIcon,
        contentDescription = searchCd,
        modifier = Modifier.padding(start = 8.dp).size(24.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
}

/**
 * Renders nothing while the query is empty, so the trailing slot stays blank until the user types.
 * Reading searchQuery.value here recomposes this button as the text changes.
 */
@Composable
private fun SearchClearButton(
    searchQuery: MutableState<String>,
    clearCd: String,
) {
    val currentValue = searchQuery.value
    if (currentValue.isNotEmpty()) {
        // This remember sits inside the if. The lambda is dropped when the query empties and
        // created anew the next time the button appears.
        val onClearSearch =
            remember {
                {
                    clearSearchQuery(searchQuery)
                }
            }
        IconButton(onClick = onClearSearch) { ClearIcon(clearCd = clearCd) }
    }
}

/**
 * Writing the empty string hides this button again. Because an empty query is blank, it also
 * restores both unfiltered lists.
 */
private fun clearSearchQuery(searchQuery: MutableState<String>) {
    updateSearchQuery(searchQuery, "")
}

@Composable
private fun ClearIcon(clearCd: String) {
    val crossIcon = painterResource(R.drawable.cross)
    Icon(
        painter = crossIcon,
        contentDescription = clearCd,
        modifier = Modifier.padding(end = 8.dp).size(24.dp),
    )
}

/**
 * Renders the list of FAQ items with expand/collapse state.
 */
@Composable
private fun FaqItemList(
    faqItems: List<FAQItem>,
    expandedFaqIds: MutableState<Set<Int>>,
    searchQuery: MutableState<String>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        for (faqItem in faqItems) {
            // The shared set is read inside the loop. A toggle on any item replaces the set and
            // recomposes this whole list.
            val currentExpandedIds = expandedFaqIds.value
            // While searching, every matching item is shown expanded.
            val isExpanded =
                currentExpandedIds.contains(faqItem.id) ||
                    (
                        searchQuery.value.isNotEmpty() &&
                            faqItems.indexOf(faqItem) > -1
                        )
            // Keyed on the item, so the click handler is rebuilt if a different FAQItem lands at
            // this position after the filter changes.
            val onToggleFaqExpanded =
                remember(faqItem) {
                    {
                        toggleFaqExpanded(faqItem, expandedFaqIds)
                    }
                }
            HelpItemCard(
                faqItem,
                isExpanded,
                onToggleFaqExpanded,
            )
        }
    }
}

/**
 * The Set is read-only, so a new set is built and assigned; that assignment is what notifies
 * readers of expandedFaqIds. For example, with {1}, toggling 101 gives {1, 101}, and toggling 1
 * then gives {101}.
 */
private fun toggleFaqExpanded(
    faqItem: FAQItem,
    expandedFaqIds: MutableState<Set<Int>>,
) {
    val current = expandedFaqIds.value
    val newSet =
        if (current.contains(faqItem.id)) {
            current - faqItem.id
        } else {
            current + faqItem.id
        }
    expandedFaqIds.value = newSet
}

/**
 * Renders the list of Tip items with expand/collapse state.
 */
@Composable
private fun TipItemList(
    tipItems: List<FAQItem>,
    expandedTipIds: MutableState<Set<Int>>,
    searchQuery: MutableState<String>,
) {
    // Mirrors FaqItemList for the tips. Both lists read the same expanded-id set, so the expansion
    // of tips and of FAQs is tracked side by side.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        for (tipItem in tipItems) {
            val currentExpandedIds = expandedTipIds.value
            // While searching, every matching item is shown expanded.
            val isExpanded =
                currentExpandedIds.contains(tipItem.id) ||
                    (
                        searchQuery.value.isNotEmpty() &&
                            tipItems.indexOf(tipItem) > -1
                        )
            val onToggleTipExpanded =
                remember(tipItem) {
                    {
                        toggleTipExpanded(tipItem, expandedTipIds)
                    }
                }
            HelpItemCard(
                tipItem,
                isExpanded,
                onToggleTipExpanded,
            )
        }
    }
}

/**
 * Same toggle as for FAQs. With {1, 101}, toggling 102 gives {1, 101, 102}, and toggling 101 then
 * gives {1, 102}.
 */
private fun toggleTipExpanded(
    tipItem: FAQItem,
    expandedTipIds: MutableState<Set<Int>>,
) {
    val current = expandedTipIds.value
    val newSet =
        if (current.contains(tipItem.id)) {
            current - tipItem.id
        } else {
            current + tipItem.id
        }
    expandedTipIds.value = newSet
}

/**
 * This is the single write point for the query, used both when typing and when clearing. Every
 * write recomposes HelpScreen, HelpContent and the clear button, which read the value.
 */
private fun updateSearchQuery(
    searchQuery: MutableState<String>,
    newValue: String,
) {
    searchQuery.value = newValue
}
