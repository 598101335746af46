/*
 * Draws the search settings screen: a collapsing large top bar, a live preview of the home search
 * bar, and rows for global search, search engine, bar opacity and corner radius. Every shown value
 * is read from the view model's uiState, collected as Compose state, so each emission redraws the
 * rows and the preview together. Taps on rows only flip local visibility flags. The engine dialog
 * and the slider bottom sheets then push changes back through the view model's setters, and the
 * next uiState emission brings them into view. The back arrow pops the NavController stack.
 */
package com.welrovan.hype.presentation.settings.home.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.home.AppModelBottomSheet
import com.welrovan.hype.components.home.SearchEngine
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.presentation.home.elements.searchbar.HomeSearchBar
import com.welrovan.hype.presentation.settings.dialogs.SearchEngineSelectionDialog
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Opt-in is needed because LargeTopAppBar and its scroll behavior APIs are marked experimental in
 * Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchSettings(
    navController: NavController,
    model: HomeSettingsViewModel = koinViewModel(),
) {
    // Collecting here means every value below, including the engine list and the row captions, is
    // recomputed on each emission; the screen holds no copy of saved settings apart from the
    // slider drafts inside the open sheets.
    val uiState by model.uiState.collectAsState()
    // exitUntilCollapsed shrinks the large bar as content scrolls up and expands it again only
    // once the content is back at its top; it takes effect only because the Column below is wired
    // to its nestedScrollConnection.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Labels are resolved once per composition and reused by the when blocks below, which map the
    // stored engine key to a caption.
    val searchEngineTitle = stringResource(id = R.string.settings_item_search_engine_title)
    val googleName = stringResource(id = R.string.search_engine_google)
    val duckName = stringResource(id = R.string.search_engine_duckduckgo)
    val bingName = stringResource(id = R.string.search_engine_bing)
    val braveName = stringResource(id = R.string.search_engine_brave)
    // Text typed into the preview bar lives only in this composition and is dropped when the
    // screen leaves; it is never sent to the view model.
    val searchQuery = remember { mutableStateOf("") }
    // Each flag gates one overlay: a row's click sets it true to show the dialog or sheet, and
    // that overlay's dismiss callback sets it back to false.
    val showEngineDialog = remember { mutableStateOf(false) }
    val showOpacitySheet = remember { mutableStateOf(false) }
    val showCornerSheet = remember { mutableStateOf(false) }
    val showScaleSheet = remember { mutableStateOf(false) }
    val globalSearchLabel = stringResource(id = R.string.enable_global_search)
    val globalSearchDesc = stringResource(id = R.string.click_on_search_bar_for_global_search)
    // Six entries pair a display name with a URL prefix ending in the query parameter; the last
    // takes its URL from the saved custom setting, so editing that URL rebuilds this list on the
    // next emission.
    val searchEngines = listOf(
        SearchEngine(stringResource(id = R.string.search_engine_google), "https://www.google.com/search?q=", R.drawable.search),
        SearchEngine(stringResource(id = R.string.search_engine_bing), "https://www.bing.com/search?q=", R.drawable.search),
        SearchEngine(stringResource(id = R.string.search_engine_duckduckgo), "https://duckduckgo.com/?q=", R.drawable.search),
        SearchEngine(stringResource(id = R.string.search_engine_brave), "https://search.brave.com/search?q=", R.drawable.search),
        SearchEngine(stringResource(id = R.string.search_engine_qwant), "https://www.qwant.com/search?q=", R.drawable.search),
        SearchEngine("custom", uiState.customSearchEngineUrl, R.drawable.search)
    )
    // Compares each resolved display name with the stored key, ignoring case, so a key matches
    // only when it equals a name apart from case; any key with no match, including an empty one,
    // falls back to the first entry, which exists because the list always has six items.
    val currentEngine = searchEngines.find { searchEngine -> searchEngine.name.equals(uiState.searchEngine, ignoreCase = true) } ?: searchEngines[0]

    // The content lambda receives padding that accounts for the top bar; only its top value is
    // applied, so the column starts beneath the bar at whatever height it currently has, and the
    // nested scroll link lets dragging the column collapse or expand that bar.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    // Larger title while the bar is mostly expanded
                    Text(
                        text = stringResource(id = R.string.settings_section_search),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // collapsedFraction runs from 0 when fully expanded to 1 when
                            // collapsed; at 0.3 this style is used, at 0.7 the smaller one below
                            // is.
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .padding(horizontal = 12.dp)
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // Search bar preview
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.surfaceContainerLow)
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // The preview gets the live uiState and the matched engine, so its look
                    // follows the settings edited below; the change and clear callbacks only touch
                    // the local searchQuery, and the remaining arguments are an empty lambda and
                    // two fixed flags.
                    HomeSearchBar(
                        Modifier,
                        searchQuery.value,
                        { value -> searchQuery.value = value },
                        { searchQuery.value = "" },
                        { },
                        false,
                        true,
                        uiState,
                        currentEngine
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent)
            ) {
                // The global search row wires both the switch and a tap on the row to
                // toggleGlobalSearch, and its checked state is read back from uiState rather than
                // kept locally.
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    // Global Search Toggle
                    FeatureCard(
                        item = FeatureItem(
                            id = "global",
                            title = globalSearchLabel,
                            description = globalSearchDesc,
                            icon = R.drawable.global_search,
                            isSwitch = true,
                            isChecked = uiState.globalSearchEnabled,
                            onChecked = { model.toggleGlobalSearch() }
                        ),
                        onClick = { model.toggleGlobalSearch() }
                    )

                    // Search Engine Selection
                    val engineName = when (uiState.searchEngine) {
                        "google" -> googleName
                        "bing" -> bingName
                        "duckduckgo" -> duckName
                        "brave" -> braveName
                        "custom" -> stringResource(id = R.string.custom_url)
                        "qwant" -> stringResource(id = R.string.search_engine_qwant)
                        else -> googleName
                    }

                    // The icon uses the same keys as the caption above; an unknown or empty key
                    // shows the Google icon just as the caption falls back to the Google name.
                    val engineIconRes = when (uiState.searchEngine) {
                        "google" -> R.drawable.google
                        "bing" -> R.drawable.bing
                        "duckduckgo" -> R.drawable.duck
                        "brave" -> R.drawable.brave
                        "custom" -> R.drawable.search
                        "qwant" -> R.drawable.qwant
                        else -> R.drawable.google
                    }

                    // Tapping the engine row only raises the dialog flag; the caption and icon
                    // change once the view model publishes the newly chosen key.
                    FeatureCard(
                        item = FeatureItem(
                            id = "search_engine",
                            title = searchEngineTitle,
                            description = engineName,
                            icon = engineIconRes
                        ),
                        onClick = { showEngineDialog.value = true }
                    )

                    // Search Bar Opacity
                    val searchOpacity = (uiState.searchBarOpacity * 100).toInt()
                    // Opacity is stored as a fraction and shown as a whole percent: 0.5 becomes 50
                    // and the caption reads 50%; toInt drops any fraction of a percent rather than
                    // rounding it.
                    FeatureCard(
                        item = FeatureItem(
                            id = "search_opacity",
                            title = stringResource(id = R.string.search_bar_transparency),
                            description = stringResource(id = R.string.search_bar_transparency_desc),
                            icon = R.drawable.opacity,
                            isDrop = true,
                            drop = "$searchOpacity%"
                        ),
                        onClick = { showOpacitySheet.value = true }
                    )

                    // Search Bar Corner Radius
                    val searchCorner = uiState.searchBarCorner
                    // The corner radius is stored as an integer and shown with a dp suffix, so 16
                    // gives the caption 16dp.
                    FeatureCard(
                        item = FeatureItem(
                            id = "search_corner",
                            title = stringResource(id = R.string.search_bar_corner_radius),
                            description = stringResource(id = R.string.search_bar_corner_radius_desc),
                            icon = R.drawable.settings,
                            isDrop = true,
                            drop = "${searchCorner}dp"
                        ),
                        onClick = { showCornerSheet.value = true }
                    )
                }
            }
        }

        // The dialog is composed every time, with the visibility flag as its first argument rather
        // than being wrapped in an if. It receives the current key and custom URL so it can show
        // the present choice, and a chosen key and an edited URL go to separate view model
        // setters.
        SearchEngineSelectionDialog(
            showEngineDialog.value,
            uiState.searchEngine,
            uiState.customSearchEngineUrl,
            { showEngineDialog.value = false },
            { engine -> model.setSearchEngine(engine) },
            { url -> model.setCustomSearchEngineUrl(url) }
        )

        // The sheet is composed only while its flag is set, so dismissing it removes everything
        // inside, including the remembered draft value below.
        if (showOpacitySheet.value) {
            // Seeded from uiState only when the sheet enters composition; because it is remembered
            // without a key, later emissions do not reset it while the sheet is open, and
            // reopening the sheet starts again from the saved value.
            val opacity = remember { mutableFloatStateOf(uiState.searchBarOpacity) }
            AppModelBottomSheet(
                onDismissRequest = { showOpacitySheet.value = false },
                containerColor = MaterialTheme.colorScheme.surface
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The weighted spacer pushes the percent label to the far end of the row.
                    Row {
                        Text(
                            text = stringResource(id = R.string.search_opacity_translucent),
                            style = MaterialTheme.typography.titleLarge
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = "${(opacity.floatValue * 100).toInt()}%",
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                    // The local draft drives the thumb and the label, and each change is also sent
                    // straight to the view model, so the saved opacity follows the drag with no
                    // separate commit step. With 19 steps the 0 to 1 range has 21 stops 0.05
                    // apart, so the label moves in jumps of 5 percent.
                    Slider(
                        value = opacity.floatValue,
                        onValueChange = { value ->
                            opacity.floatValue = value
                            model.setSearchBarOpacity(value)
                        },
                        modifier = Modifier.padding(vertical = 16.dp),
                        steps = 19,
                        thumb = { SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() }) },
                        valueRange = 0f..1f
                    )
                    // OK only closes the sheet; the value was already sent during the drag, so
                    // closing the sheet by dismissing it keeps the value too.
                    Button(
                        onClick = { showOpacitySheet.value = false },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }

        if (showCornerSheet.value) {
            // The integer radius is widened to a float for the slider; as with opacity, this draft
            // is seeded only when the sheet opens.
            val corner = remember { mutableFloatStateOf(uiState.searchBarCorner.toFloat()) }
            AppModelBottomSheet(
                onDismissRequest = { showCornerSheet.value = false },
                containerColor = MaterialTheme.colorScheme.surface
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row {
                        Text(
                            text = stringResource(id = R.string.search_bar_corner_radius),
                            style = MaterialTheme.typography.titleLarge
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // toInt truncates the float draft for display, which is the same
                        // conversion applied to the value sent to the view model.
                        Text(
                            text = "${corner.floatValue.toInt()} dp",
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                    // 49 steps over 0 to 50 give 51 stops one unit apart, so each stop lies on a
                    // whole number of dp, and toInt turns it into the integer the corner setter
                    // takes.
                    Slider(
                        value = corner.floatValue,
                        onValueChange = { value ->
                            corner.floatValue = value
                            model.setSearchBarCorner(value.toInt())
                        },
                        modifier = Modifier.padding(vertical = 16.dp),
                        steps = 49,
                        thumb = { SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() }) },
                        valueRange = 0f..50f
                    )
                    // Closing keeps whatever was last sent; nothing restores the value the sheet
                    // opened with.
                    Button(
                        onClick = { showCornerSheet.value = false },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }

        if (showScaleSheet.value) {
            val scale = remember { mutableFloatStateOf(uiState.searchBarScale) }
            AppModelBottomSheet(
                onDismissRequest = { showScaleSheet.value = false },
                containerColor = MaterialTheme.colorScheme.surface
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row {
                        Text(
                            text = stringResource(id = R.string.search_bar_width_scale),
                            style = MaterialTheme.typography.titleLarge
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = "${(scale.floatValue * 100).toInt()}%",
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                    Slider(
                        value = scale.floatValue,
                        onValueChange = { value ->
                            scale.floatValue = value
                            model.setSearchBarScale(value)
                        },
                        modifier = Modifier.padding(vertical = 16.dp),
                        steps = 19,
                        thumb = { SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() }) },
                        valueRange = 0.5f..1f
                    )
                    Button(
                        onClick = { showScaleSheet.value = false },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
