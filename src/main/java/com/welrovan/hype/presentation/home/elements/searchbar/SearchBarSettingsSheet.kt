/*
 * Builds a full-height bottom sheet of search-bar settings: a global-search switch, a
 * search-engine picker with an optional custom URL field, and sliders for opacity and corner
 * radius. Engine, URL and the slider starting values come from the data parameter, while the
 * switch state comes from the view model's uiState. Every change is sent to a
 * HomeSettingsViewModel setter. The sliders also keep their own local float state, so the thumb
 * moves at once while the view model is updated. The engine dialog is composed beside the sheet
 * and is opened and closed through the showSearchEngineDialog flag.
 */
package com.welrovan.hype.presentation.home.elements.searchbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.AppModelBottomSheet
import com.welrovan.hype.components.home.SearchEngine
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.presentation.settings.dialogs.SearchEngineSelectionDialog
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import org.koin.compose.viewmodel.koinViewModel
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBarSettingsSheet(
    onDismiss: () -> Unit,
    data: HomeSettingsData
) {
    // The view model comes from Koin. In this function only globalSearchEnabled is read from its
    // uiState; every other displayed value is read from data.
    val viewModel = koinViewModel<HomeSettingsViewModel>()
    val uiState by viewModel.uiState.collectAsState()
    // Set to true by the engine card and back to false by the dialog's dismiss callback. Plain
    // remember keeps it across recompositions, but not across a configuration change.
    var showSearchEngineDialog by remember { mutableStateOf(false) }
    // Keyed on data.searchBarOpacity, so a new incoming value discards the local drag value and
    // re-seeds it. Between such changes, the slider shows the local value without waiting for data
    // to come back.
    var searchBarOpacity by remember(data.searchBarOpacity) { mutableFloatStateOf(data.searchBarOpacity) }
    // data stores the corner as an Int, and Slider needs a Float. It is keyed the same way as
    // opacity, so an Int of 12 seeds 12f.
    var searchBarCorner by remember(data.searchBarCorner) { mutableFloatStateOf(data.searchBarCorner.toFloat()) }

    val googleSearchEngine = stringResource(id = R.string.search_engine_google)
    val duckDuckGoSearchEngine = stringResource(id = R.string.search_engine_duckduckgo)
    val bingSearchEngine = stringResource(id = R.string.search_engine_bing)
    val braveSearchEngine = stringResource(id = R.string.search_engine_brave)
    val qwantSearchEngine = stringResource(id = R.string.search_engine_qwant)

    // Maps the stored engine key to its localized label. Any key outside the five engines and
    // "custom" falls back to the Google label, which matches the icon fallback further down.
    val currentSearchEngineName = when(data.searchEngine) {
        "google" -> googleSearchEngine
        "duckduckgo" -> duckDuckGoSearchEngine
        "bing" -> bingSearchEngine
        "brave" -> braveSearchEngine
        "qwant" -> qwantSearchEngine
        "custom" -> stringResource(R.string.custom_url)
        else -> googleSearchEngine
    }

    val supportedEngines = listOf(
        SearchEngine(
            name = googleSearchEngine,
            url = "https://www.google.com/search?q=",
            icon = R.drawable.search
        ),
        SearchEngine(
            name = bingSearchEngine,
            url = "https://www.bing.com/search?q=",
            icon = R.drawable.search
        ),
        SearchEngine(
            name = duckDuckGoSearchEngine,
            url = "https://duckduckgo.com/?q=",
            icon = R.drawable.search
        ),
        SearchEngine(
            name = braveSearchEngine,
            url = "https://search.brave.com/search?q=",
            icon = R.drawable.search
        ),
        SearchEngine(
            name = qwantSearchEngine,
            url = "https://www.qwant.com/search?q=",
            icon = R.drawable.search
        )
    )

    // skipPartiallyExpanded makes the sheet open fully expanded instead of stopping at a
    // half-height state first.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // onDismiss is passed straight through as the sheet's dismiss request, so the caller decides
    // what happens when the user swipes it away or taps outside.
    AppModelBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 32.dp)
            ) {
            Text(
                text = stringResource(id = R.string.settings_section_search),
                style = MaterialTheme.typography.headlineSmall
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The container colour is transparent, so only the children's own surfaceContainerHigh
            // backgrounds show. The 20.dp shape rounds the outer corners of the group as a whole.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors().copy(containerColor = Color.Transparent)
            ) {
            // The 3.dp gaps let the transparent card show between rows, so they look like separate
            // tiles.
            Column(
                verticalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                val globalSearchEnabledTitle = stringResource(id = R.string.enable_global_search)
                val globalSearchEnabledDescription = stringResource(id = R.string.click_on_search_bar_for_global_search)

                // The switch's onChecked and the card's onClick both call toggleGlobalSearch, so
                // either gesture flips the setting. isChecked is read from uiState, so the switch
                // follows the view model rather than any local state.
                val globalSearchItem = FeatureItem(
                    id = "global",
                    title = globalSearchEnabledTitle,
                    description = globalSearchEnabledDescription,
                    icon = R.drawable.global_search,
                    isSwitch = true,
                    isChecked = uiState.globalSearchEnabled,
                    onChecked = { viewModel.toggleGlobalSearch() }
                )

                FeatureCard(
                    item = globalSearchItem,
                    onClick = { viewModel.toggleGlobalSearch() }
                )

                val searchEngineTitle = stringResource(id = R.string.settings_item_search_engine_title)

                // Follows the same keys as the label mapping. "custom" gets the generic search
                // icon, and unrecognized keys fall back to the Google icon.
                val searchEngineIcon = when(data.searchEngine) {
                    "google" -> R.drawable.google
                    "duckduckgo" -> R.drawable.duck
                    "bing" -> R.drawable.bing
                    "brave" -> R.drawable.brave
                    "qwant" -> R.drawable.qwant
                    "custom" -> R.drawable.search
                    else -> R.drawable.google
                }

                val searchEngineItem = FeatureItem(
                    id = "search_engine",
                    title = searchEngineTitle,
                    description = currentSearchEngineName,
                    icon = searchEngineIcon
                )

                // Tapping the card only opens the dialog; the engine actually changes in the
                // dialog's onEngineSelected callback.
                FeatureCard(
                    item = searchEngineItem,
                    onClick = { showSearchEngineDialog = true }
                )

                // Shown only while the stored engine is "custom". The field's text comes from data
                // rather than local state, and each keystroke goes to setCustomSearchEngineUrl.
                // Typed characters therefore appear only once the caller recomposes with the
                // updated data.
                if (data.searchEngine == "custom") {
                    OutlinedTextField(
                        value = data.customSearchEngineUrl,
                        onValueChange = { viewModel.setCustomSearchEngineUrl(it) },
                        label = { Text(stringResource(R.string.custom_url)) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        textStyle = MaterialTheme.typography.bodySmall,
                        singleLine = true
                    )
                }

                // Search bar opacity slider
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.search_bar_transparency),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // The fraction is scaled and truncated to a whole percent, so an opacity
                        // of 0.5 is shown as 50%.
                        Text(
                            text = "${(searchBarOpacity * 100).toInt()}%",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // The 20.dp primary-coloured circle replaces the default thumb. onValueChange
                    // fires on every drag movement, so setSearchBarOpacity is called many times
                    // during one drag, not just once on release.
                    Slider(
                        value = searchBarOpacity,
                        onValueChange = {
                            searchBarOpacity = it
                            viewModel.setSearchBarOpacity(it)
                        },
                        valueRange = 0f..1f,
                        steps = 19, // 0.05 increments (0%, 5%, 10%, ... 100%)
                        thumb = {
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colorScheme.primary)
                            )
                        }
                    )
                }

                // Search bar corner radius slider
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.search_bar_corner_radius),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // Uses the same rounding as the stored value, so the label and the saved
                        // Int always agree. For example, 12.9999 shows as 13 dp and is saved as
                        // 13.
                        Text(
                            text = "${searchBarCorner.roundToInt()} dp",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // 49 steps over 0..50 gives 51 positions, one per dp (0, 1, 2, … 50). The
                    // snapped value can land just below the whole number, so roundToInt() gives
                    // both the label and the stored Int.
                    Slider(
                        value = searchBarCorner,
                        onValueChange = {
                            searchBarCorner = it
                            viewModel.setSearchBarCorner(it.roundToInt())
                        },
                        valueRange = 0f..50f,
                        steps = 49,
                        thumb = {
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .clip(CircleShape)
                                    .background(MaterialTheme.colorScheme.primary)
                            )
                        }
                    )
                }
            }
            }
        }
    })

    // Composed on every pass, and its visibility is controlled by showDialog. It receives the
    // current key and URL from data, and hands engine picks and URL edits back to the same view
    // model setters that the inline field uses.
    SearchEngineSelectionDialog(
        showDialog = showSearchEngineDialog,
        currentSearchEngine = data.searchEngine,
        customSearchEngineUrl = data.customSearchEngineUrl,
        onDismiss = { showSearchEngineDialog = false },
        onEngineSelected = { engine -> viewModel.setSearchEngine(engine) },
        onCustomUrlChanged = { url -> viewModel.setCustomSearchEngineUrl(url) }
    )
}
