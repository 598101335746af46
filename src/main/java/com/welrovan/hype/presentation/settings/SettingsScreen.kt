/*
 * Builds the launcher's settings screen in Compose: a collapsing top bar, a pager of action cards,
 * then grouped sections of feature rows. One click handler maps each row id to a navigation
 * destination, a system settings page, an external link or a process restart. The screen reads the
 * view model's UI state and Prefs flags (pro status, guide card) during composition, and refreshes
 * usage-access state on each ON_RESUME through a lifecycle observer. settingsSection gathers each
 * group's rows through a builder and draws them in one card. restartLauncher schedules a relaunch
 * with AlarmManager before killing the process, and findActivity unwraps contexts to reach the
 * hosting Activity.
 */
package com.welrovan.hype.presentation.settings

import android.app.Activity
import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.welrovan.hype.MainActivity
import com.welrovan.hype.R
import com.welrovan.hype.components.premium.PremiumDialog
import com.welrovan.hype.components.settings.ActionCardItem
import com.welrovan.hype.components.settings.FeaturedActionPager
import com.welrovan.hype.components.settings.FeatureCard
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.presentation.nav.About
import com.welrovan.hype.presentation.nav.BackupRestore
import com.welrovan.hype.presentation.nav.BiometricScreen
import com.welrovan.hype.presentation.nav.CategorySettings
import com.welrovan.hype.presentation.nav.CreatePin
import com.welrovan.hype.presentation.nav.DelaySettings
import com.welrovan.hype.presentation.nav.DrawerSettings
import com.welrovan.hype.presentation.nav.FocusSettings
import com.welrovan.hype.presentation.nav.Folder
import com.welrovan.hype.presentation.nav.Future
import com.welrovan.hype.presentation.nav.GesturesSetting
import com.welrovan.hype.presentation.nav.Help
import com.welrovan.hype.presentation.nav.HomeSetting
import com.welrovan.hype.presentation.nav.IconPack
import com.welrovan.hype.presentation.nav.IconSetting
import com.welrovan.hype.presentation.nav.IgnoreApps
import com.welrovan.hype.presentation.nav.MiscSettings
import com.welrovan.hype.presentation.nav.PermissionApp
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.nav.PremiumStatus
import com.welrovan.hype.presentation.nav.ThemingSettings
import kotlin.system.exitProcess
import org.koin.compose.viewmodel.koinViewModel

/**
 * Composes the full settings screen; model defaults to a view model resolved by Koin. Everything
 * below runs on each recomposition except values wrapped in remember, so heavier lookups are
 * remembered and string resources are resolved up front.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    navController: NavController,
    model: SettingsViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // Resolves the HOME intent with MATCH_DEFAULT_ONLY and compares the winning package with ours,
    // so this is true only when this app is the chosen default home; a null resolution also gives
    // false. It is remembered with no keys, so it is computed once while the screen stays in
    // composition and is not re-read after the default-launcher card's role request returns.
    val isDefaultLauncher = remember {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val resolveInfo = context.packageManager.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        resolveInfo?.activityInfo?.packageName == context.packageName
    }

    // Takes horizontal and bottom insets from the system bars and top insets from safeDrawing,
    // which also covers display cutouts; the same value is given to both the top bar and the
    // scaffold content.
    val insets = WindowInsets.systemBars
        .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
        .union(WindowInsets.safeDrawing.only(WindowInsetsSides.Top))

    // stringResource is composable and cannot be called inside remember blocks or click lambdas,
    // so these strings are resolved here and captured by the card list and section builders below.
    val miscTitle = stringResource(R.string.settings_section_misc)
    val defaultCardTitle = stringResource(R.string.action_card_default_title)
    val defaultCardDesc = stringResource(R.string.action_card_default_desc)
    val defaultCardButton = stringResource(R.string.action_card_default_button)
    val guideTitle = stringResource(R.string.card_guide_title)
    val guideDesc = stringResource(R.string.card_guide_desc)
    val guideButton = stringResource(R.string.card_guide_btn)
    val faqTitle = stringResource(R.string.card_faq_title)
    val faqDesc = stringResource(R.string.card_faq_desc)
    val faqButton = stringResource(R.string.card_faq_btn)
    val telegramTitle = stringResource(R.string.card_telegram_title)
    val telegramDesc = stringResource(R.string.card_telegram_desc)
    val telegramButton = stringResource(R.string.card_telegram_btn)
    val appCategoriesTitle = stringResource(R.string.app_categories)

    // Because this is a delegated State, reading mainUiState inside the click handler reads the
    // current value at click time, not the value from when the lambda was created.
    val mainUiState by model.mainUiState.collectAsState()
    // With exit-until-collapsed, the large bar shrinks as the list scrolls up and expands again
    // only once the list is back at its top; it is wired to the list through nestedScroll below.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    // Activity result launchers must be registered during composition, before any click can use
    // them, so this is created unconditionally even when the default-launcher card is never shown.
    val homeRoleLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The outcome of the role request is not used
    }

    // Any failure reading package info, such as a missing package entry, shows "?" in the footer
    // instead of crashing the screen.
    val versionName = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        "?"
    }

    // Calls AppOpsManager.checkOpNoThrow through reflection with the usage-stats op, our uid and
    // our package. Only a result of 0, which is AppOpsManager.MODE_ALLOWED, counts as granted;
    // ignored, errored or default modes all give false. It is held in MutableState because its
    // value is a remember key for actionCards.
    val usageAccessGranted = remember {
        mutableStateOf(
            AppOpsManager::class.java
                .getMethod("checkOpNoThrow", String::class.java, Int::class.java, String::class.java)
                .invoke(
                    context.getSystemService(Context.APP_OPS_SERVICE),
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(),
                    context.packageName,
                ) == 0
        )
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer, and onDispose removes
    // the observer so it does not outlive this screen.
    DisposableEffect(lifecycleOwner) {
        // Re-check usage access whenever the screen resumes
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Repeats the initial reflective check. Writing a different value changes an
                // actionCards remember key, so the card list is rebuilt after the user returns to
                // the screen.
                usageAccessGranted.value = AppOpsManager::class.java
                    .getMethod("checkOpNoThrow", String::class.java, Int::class.java, String::class.java)
                    .invoke(
                        context.getSystemService(Context.APP_OPS_SERVICE),
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        Process.myUid(),
                        context.packageName,
                    ) == 0
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        // LifecycleRegistry replays events up to the current state to a newly added observer, so
        // if the screen is already resumed, ON_RESUME is delivered once right away as well.
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Set only by the ignore_apps row for non-pro users. The dialog's first callback just
    // dismisses it; the second clears the flag first and then navigates to Premium.
    var showPremiumDialog by remember { mutableStateOf(false) }
    if (showPremiumDialog) {
        PremiumDialog(
            { showPremiumDialog = false },
            {
                showPremiumDialog = false
                navController.navigate(Premium)
            },
        )
    }

    // Seeded from Prefs once. The guide card's click clears both this state and the stored pref,
    // so the card disappears at once and stays hidden on later visits.
    var showGuideCard by remember { mutableStateOf(Prefs.showGuideCard) }

    // Routes rows by FeatureItem.id. Ids must match the strings passed to feature() below exactly,
    // case included, as with "Friction_App"; an id with no branch reaches else and does nothing.
    val onFeatureClick: (FeatureItem) -> Unit = { item ->
        when (item.id) {
            "default_launcher" -> {
                // Opens the system home-app picker; devices with no activity for that action throw
                // ActivityNotFoundException, which falls back to the main Settings page.
                val intent = Intent(Settings.ACTION_HOME_SETTINGS)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS))
                }
            }

            "icon_pack" -> navController.navigate(IconPack)
            "premium" -> navController.navigate(Premium)

            "icon_settings" -> navController.navigate(HomeSetting)
            "theming" -> navController.navigate(ThemingSettings)
            "app_drawer" -> navController.navigate(DrawerSettings)
            "category_drawer" -> navController.navigate(CategorySettings)
            "folder" -> navController.navigate(Folder)
            "hidden_apps" -> {
                // The literal "Default" as the hidden PIN sends the user to CreatePin; any other
                // value goes to BiometricScreen.
                if (mainUiState.hiddenPin == "Default") navController.navigate(CreatePin) else navController.navigate(
                    BiometricScreen
                )
            }

            "ignore_apps" -> {
                // Prefs.proUser is read at click time: pro users navigate, everyone else gets the
                // premium dialog from the state above.
                if (Prefs.proUser) navController.navigate(IgnoreApps) else showPremiumDialog = true
            }

            "gestures" -> navController.navigate(GesturesSetting)
            "icon_setting_1" -> navController.navigate(IconSetting)
            "focus_mode_apps" -> navController.navigate(FocusSettings)
            "Friction_App" -> navController.navigate(DelaySettings)
            "permission_manage" -> navController.navigate(PermissionApp)
            "backup_restore" -> navController.navigate(BackupRestore)
            "future" -> navController.navigate(Future)
            "reddit_community" -> navController.navigate(About)
            "misc" -> navController.navigate(MiscSettings)

            "help" -> navController.navigate(Help)

            "report" -> {
                // Opens the report form in whatever app handles VIEW for a web link.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://forms.example/report")
                )
                // Any exception from startActivity, typically ActivityNotFoundException when no
                // browser is installed, becomes a short toast instead of a crash; the link
                // handlers below follow the same pattern.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.no_app_found_to_open_this_link),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            "language_bug" -> {
                // Same flow as the report branch, with a different form link.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://forms.example/language-bug")
                )
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.no_app_found_to_open_this_link),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            "restart_launcher" -> restartLauncher(context)

            else -> {}
        }
    }

    // The top bar is transparent, so the scaffold's background color shows through as the bar
    // collapses.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.settings_title),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            // collapsedFraction runs from 0 when expanded to 1 when collapsed. At
                            // 0.3 the title keeps headlineLarge; at 0.7 it switches to titleLarge,
                            // so the text shrinks once the bar is past half collapsed.
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        },
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // popBackStack returns to the previous destination on the nav back stack.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (Prefs.proUser) {
                        // The pill is shown only to pro users and opens PremiumStatus.
                        // RoundedCornerShape(50) rounds corners by 50 percent, giving fully round
                        // ends. Modifier order matters: the end padding sits outside the clip, the
                        // gradient fills the clipped shape, and clickable comes after the inner
                        // padding, so only the area inside that padding responds to taps.
                        Row(
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .clip(RoundedCornerShape(50))
                                .background(
                                    Brush.linearGradient(
                                        colors = listOf(Color(0xFFBBDEFB), Color(0xFF1976D2)),
                                        start = Offset(0f, 0f),
                                        end = Offset(250f, 250f),
                                    )
                                )
                                .padding(horizontal = 12.dp, vertical = 8.dp)
                                .clickable { navController.navigate(PremiumStatus) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.premium),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.White,
                            )
                            Text(
                                text = stringResource(R.string.settings_pro_pill),
                                modifier = Modifier.padding(start = 6.dp),
                                color = Color.White,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                },
                windowInsets = insets,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = insets,
    ) { innerPadding ->
        val premiumTitle = stringResource(R.string.settings_item_premium_get_title)
        val premiumDesc = stringResource(R.string.settings_item_premium_get_desc)
        val feedbackTitle = stringResource(R.string.itemfdbtitle)
        val feedbackDesc = stringResource(R.string.itemfdbdesc)
        val feedbackButton = stringResource(R.string.itemfeedbtn)

        // Rebuilt only when the guide flag, the usage-access state or the guide or FAQ titles
        // change; the titles change with locale. Other captured values, such as Prefs.proUser and
        // isDefaultLauncher, are taken as they were when the list was last built. Cards appear in
        // this order: premium, default launcher, guide, then the channel, FAQ and feedback cards,
        // which are always added. For example, a pro user who is already the default home and has
        // dismissed the guide gets three cards.
        val actionCards = remember(showGuideCard, usageAccessGranted.value, guideTitle, faqTitle) {
            val cards = mutableListOf<ActionCardItem>()
            // The premium upsell card is added only for non-pro users.
            if (!Prefs.proUser) {
                cards.add(
                    ActionCardItem(
                        premiumTitle,
                        premiumDesc,
                        context.getString(R.string.get_pro),
                        R.drawable.premium,
                        1,
                    ) { navController.navigate(Premium) }
                )
            }
            // Offered only while this app is not the resolved default home.
            if (!isDefaultLauncher) {
                cards.add(
                    ActionCardItem(defaultCardTitle, defaultCardDesc, defaultCardButton, R.drawable.home, 0) {
                        try {
                            val roleManager = context.getSystemService(Context.ROLE_SERVICE) as RoleManager
                            // The request intent is launched only when the home role exists on
                            // this device and is not already held; otherwise the click does
                            // nothing.
                            if (roleManager.isRoleAvailable(RoleManager.ROLE_HOME) &&
                                !roleManager.isRoleHeld(RoleManager.ROLE_HOME)
                            ) {
                                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME)
                                homeRoleLauncher.launch(intent)
                            }
                        } catch (e: Exception) {
                            // Home role request not possible on this device; ignore
                        }
                    }
                )
            }
            // The guide card is shown until its link has been opened once.
            if (showGuideCard) {
                cards.add(
                    ActionCardItem(guideTitle, guideDesc, guideButton, R.drawable.about, 2) {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://app.example/blog/getting-started-part1"),
                        )
                        try {
                            context.startActivity(intent)
                            // Both flags are cleared only after startActivity returns without
                            // throwing, so a failed open keeps the card. Changing showGuideCard
                            // also changes a remember key, which rebuilds the list without this
                            // card.
                            Prefs.showGuideCard = false
                            showGuideCard = false
                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.no_app_found_to_open_this_link),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                )
            }
            // Added unconditionally, like the FAQ and feedback cards that follow.
            cards.add(
                ActionCardItem(telegramTitle, telegramDesc, telegramButton, R.drawable.telegram, 0) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/channel/515"))
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.no_app_found_to_open_this_link),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            )
            cards.add(
                ActionCardItem(faqTitle, faqDesc, faqButton, R.drawable.help, 3) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/faq"))
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.no_app_found_to_open_this_link),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            )
            cards.add(
                ActionCardItem(feedbackTitle, feedbackDesc, feedbackButton, R.drawable.community, 4) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/feedback"))
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.no_app_found_to_open_this_link),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            )
            // Returns the list as the remembered value that the pager renders.
            cards
        }

        // Section and row titles are resolved here so the LazyColumn builder, which is not
        // composable, can use them.
        val appearanceTitle = stringResource(R.string.settings_section_appearance)
        val appsDrawerTitle = stringResource(R.string.settings_section_apps_drawer)
        val focusWellbeingTitle = stringResource(R.string.settings_section_focus_wellbeing)
        val systemDataTitle = stringResource(R.string.settings_section_system_data)
        val advancedTitle = stringResource(R.string.advanced_settings)
        val homeScreenTitle = stringResource(R.string.settings_section_home_screen)
        val themingTitle = stringResource(R.string.theming_settings_title)
        val hiddenAppsTitle = stringResource(R.string.settings_item_hidden_apps_title_settings)
        val appDelayTitle = stringResource(R.string.settings_item_app_delay_title)
        val defaultLauncherTitle = stringResource(R.string.settings_item_default_launcher_title_settings)
        val restartLauncherTitle = stringResource(R.string.settings_item_restart_launcher_title)
        val ignoreAppsTitle = stringResource(R.string.ignore_app_title)
        val backupRestoreTitle = stringResource(R.string.backup_restore_title)
        val aboutUsTitle = stringResource(R.string.settings_item_about_us_title)
        val focusModeTitle = stringResource(R.string.settings_section_focus_mode)
        val roadmapTitle = stringResource(R.string.roadmap_title)
        val helpTitle = stringResource(R.string.help_title)
        val permissionTitle = stringResource(R.string.permission_title)

        // Only the top inner padding is applied here. The bottom padding is added as a spacer at
        // the end of the list, so rows can scroll under the navigation bar while the last item
        // still clears it.
        LazyColumn(
            modifier = Modifier
                .padding(top = innerPadding.calculateTopPadding())
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            verticalArrangement = Arrangement.Top,
        ) {
            // The pager is the first lazy item, so it scrolls away with the list and drives the
            // top bar's collapse.
            item { FeaturedActionPager(actionCards) }

            // Each section adds a header item and a card item. feature takes an id for the click
            // handler, a title, a description (empty for every row here) and an icon.
            settingsSection(appearanceTitle, onFeatureClick) {
                feature("icon_settings", homeScreenTitle, "", R.drawable.home)
                feature("theming", themingTitle, "", R.drawable.theme)
                feature("icon_setting_1", context.getString(R.string.icon_customization), "", R.drawable.icon)
                feature("gestures", context.getString(R.string.gesture_settings_title), "", R.drawable.gestures)
            }

            settingsSection(appsDrawerTitle, onFeatureClick) {
                feature("app_drawer", context.getString(R.string.settings_section_app_drawer), "", R.drawable.grid)
                feature("category_drawer", appCategoriesTitle, "", R.drawable.other)
                feature("hidden_apps", hiddenAppsTitle, "", R.drawable.hide)
                // isPro is true for non-pro users. It is read when the section is built, so it
                // matches the pro check the click handler makes.
                feature("ignore_apps", ignoreAppsTitle, "", R.drawable.ignore, isPro = !Prefs.proUser)
            }

            settingsSection(focusWellbeingTitle, onFeatureClick) {
                feature("focus_mode_apps", focusModeTitle, "", R.drawable.focus)
                feature("Friction_App", appDelayTitle, "", R.drawable.friction)
            }

            settingsSection(systemDataTitle, onFeatureClick) {
                feature("permission_manage", permissionTitle, "", R.drawable.permission)
                // experimental = true is passed only for the backup and restore row.
                feature("backup_restore", backupRestoreTitle, "", R.drawable.sync, experimental = true)
                feature("default_launcher", defaultLauncherTitle, "", R.drawable.change_launcher)
            }

            settingsSection(advancedTitle, onFeatureClick) {
                feature("misc", miscTitle, "", R.drawable.shape)
                feature("restart_launcher", restartLauncherTitle, "", R.drawable.refresh)
            }

            settingsSection(helpTitle, onFeatureClick) {
                feature("help", helpTitle, "", R.drawable.help)
                feature("future", roadmapTitle, "", R.drawable.rocket)
                feature("reddit_community", aboutUsTitle, "", R.drawable.about)
            }

            // Footer with the version name from above, shown as "v" followed by the name.
            item {
                Spacer(Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.about),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "v$versionName",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Spacer(Modifier.height(24.dp))
                // Adds the scaffold's bottom inset plus 8 dp, so the footer clears the bottom
                // system bar after scrolling to the end.
                Spacer(Modifier.height(innerPadding.calculateBottomPadding() + 8.dp))
            }
        }
    }
}

/**
 * Runs the builder block right away, while the LazyColumn content lambda runs, and reads the
 * collected items. A section with rows adds two lazy items: a title and a card holding every row.
 * The rows live in a plain Column inside that one item, so they compose together rather than
 * lazily one by one.
 */
private fun LazyListScope.settingsSection(
    title: String,
    onItemClick: (FeatureItem) -> Unit,
    content: FeatureItemBuilder.() -> Unit,
) {
    val builder = FeatureItemBuilder()
    builder.content()
    val items = builder.items
    // An empty builder adds nothing, not even the header, so a section whose rows are all left out
    // disappears completely.
    if (items.isEmpty()) return

    item {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(4.dp))
    }

    item {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            // Each row's click passes its own FeatureItem to the shared handler, which switches on
            // its id.
            Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                items.forEach { item ->
                    FeatureCard(item) { onItemClick(item) }
                }
            }
        }
        // The gap after the card sits inside the same lazy item, so it scrolls with the card.
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Restarts the app by scheduling MainActivity through an alarm and then killing the process. Both
 * steps must happen in this order, because no code runs after the kill.
 */
private fun restartLauncher(context: Context) {
    // Uses the application context, so neither the pending intent nor the alarm holds a reference
    // to an activity.
    val applicationContext = context.applicationContext
    val intent = Intent(applicationContext, MainActivity::class.java)
    // NEW_TASK is required to start from a non-activity context, and CLEAR_TASK makes the
    // relaunched MainActivity the only activity in its task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code 0 and
    // intent, so repeated restarts do not reuse an old one; FLAG_IMMUTABLE is required when
    // targeting newer API levels.
    val pendingIntent = PendingIntent.getActivity(
        applicationContext,
        0,
        intent,
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // Schedule a relaunch shortly after the process is killed
    alarmManager.set(
        AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime() + 300L,
        pendingIntent
    )
    // Finishes every activity in the task first. If the context is not backed by an Activity, this
    // step is skipped and the kill still runs.
    context.findActivity()?.finishAffinity()
    // Kills this process; exitProcess(0) follows in case execution continues.
    Process.killProcess(Process.myPid())
    exitProcess(0)
}

/**
 * Walks the baseContext chain until it reaches an Activity. For example, a ContextThemeWrapper
 * around an Activity yields the Activity after one step. An Application is a ContextWrapper whose
 * base is not a wrapper, so the walk returns null at the second step.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context !is Activity) {
        if (context !is ContextWrapper) return null
        context = context.baseContext
    }
    // The loop exits only when the context is an Activity, so this cast always succeeds.
    return context as Activity
}
