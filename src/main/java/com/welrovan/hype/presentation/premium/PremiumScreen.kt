/*
 * Shows the premium purchase screen: an animated feature list above a bottom panel with the price,
 * a restore button and a buy button, all backed by a BillingViewModel built from the application's
 * pro repository. Billing data is loaded once when the screen enters composition. The view model's
 * loading, verification, restore and price flows are collected as state and decide which labels,
 * spinners and buttons appear. Two effects turn verification and restore results into a success
 * dialog, an error dialog or a toast, and the dialog handlers clear the view model state they
 * consume.
 */
package com.welrovan.hype.presentation.premium

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.welrovan.hype.MyApp
import com.welrovan.hype.R
import com.welrovan.hype.presentation.billing.BillingViewModel
import com.welrovan.hype.presentation.billing.BillingViewModelFactory
import com.welrovan.hype.presentation.billing.RestoreState
import com.welrovan.hype.presentation.billing.VerificationState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Whole screen as one composable; navController is used only to pop back, from the arrow or after
 * the success dialog is dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BuyPremiumScreen(navController: NavController) {
    // The non-null assertion requires the screen to be hosted in an Activity. This activity is
    // passed to buyPro and used to start the email chooser.
    val context = LocalActivity.current!!
    var contentVisible by remember { mutableStateOf(false) }
    // The application context, not the activity, is handed to the view model factory and the
    // Toast, so neither holds on to the activity.
    val applicationContext = LocalContext.current.applicationContext
    // The cast to MyApp throws if the application class is anything else. The factory is used only
    // when the view model for this owner does not exist yet.
    val viewModel = viewModel<BillingViewModel>(
        factory = BillingViewModelFactory(
            applicationContext,
            (applicationContext as MyApp).proRepository
        )
    )

    // These four flows are the screen's only billing inputs. Each new value recomposes the parts
    // that read it.
    val isLoading by viewModel.isLoading.collectAsState()
    val verificationState by viewModel.verificationState.collectAsState()
    val restoreState by viewModel.restoreState.collectAsState()
    val priceInfo by viewModel.priceInfo.collectAsState()
    // Screen-local UI flags. showErrorDialog holds the failure message to show, and null means no
    // error dialog.
    var showSuccessDialog by remember { mutableStateOf(false) }
    var showErrorDialog by remember { mutableStateOf<String?>(null) }
    val premiumFeatures = rememberPremiumFeatures()

    // Keyed on Unit, so this runs once per entry into composition. The content is revealed 200 ms
    // after loadBillingData returns, which starts both enter animations below.
    LaunchedEffect(Unit) {
        viewModel.loadBillingData(applicationContext)
        delay(200.milliseconds)
        contentVisible = true
    }

    // Re-runs each time verificationState changes. Verified opens the success dialog and Failed
    // opens the error dialog with its message. The state is not cleared here; the dialog handlers
    // clear it.
    LaunchedEffect(verificationState) {
        when (val state = verificationState) {
            is VerificationState.Verified -> showSuccessDialog = true
            is VerificationState.Failed -> showErrorDialog = state.error
            else -> Unit
        }
    }

    // stringResource is composable, so the text is read here and captured by the effect below,
    // which cannot call it.
    val noActivePurchase = stringResource(R.string.billing_no_active_purchase)

    // Restore results are consumed here. Both Found and NotFound clear the restore state right
    // after acting, so each result is handled once rather than left as the current value.
    LaunchedEffect(restoreState) {
        when (restoreState) {
            is RestoreState.Found -> {
                // A restore that finds a purchase reuses the purchase success dialog.
                showSuccessDialog = true
                viewModel.clearRestoreState()
            }
            is RestoreState.NotFound -> {
                Toast.makeText(
                    applicationContext,
                    noActivePurchase,
                    Toast.LENGTH_LONG
                ).show()
                viewModel.clearRestoreState()
            }
            else -> Unit
        }
    }

    // Only Verifying counts as verifying, and only RestoreState.Loading counts as restoring. Both
    // feed the button states below.
    val isVerifying = verificationState is VerificationState.Verifying
    val isRestoring = restoreState is RestoreState.Loading
    // Buttons are disabled while a purchase is verified or restored
    val isBusy = isVerifying || isRestoring

    // Box stacks its children in order, so the gradient is drawn first and the transparent
    // Scaffold sits on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // A 280 dp band at 40% opacity that fades from light blue to black, giving the top of the
        // screen a glow.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp)
                .alpha(0.4f)
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFFBBDEFB), Color(0xFF1976D2), Color.Black)
                    )
                )
        )

        // The transparent container lets the gradient show through. Zero content insets mean the
        // screen handles insets itself: top bar padding and cutout padding on the column, and
        // navigation bar padding on the bottom panel.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            // The icon has no content description.
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null,
                                tint = Color.White
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
                )
            },
            containerColor = Color.Transparent,
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = innerPadding.calculateTopPadding())
                    .displayCutoutPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) lets the feature list take all the height the bottom panel does not
                // use. The list fades in over 500 ms while sliding up from a quarter of its own
                // height.
                AnimatedVisibility(
                    visible = contentVisible,
                    modifier = Modifier.weight(1f),
                    enter = fadeIn(tween(500)) + slideInVertically(tween(500)) { it / 4 }
                ) {
                    // The list scrolls on its own, so a long feature list never pushes the buy
                    // panel off screen.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The header: logo, app name with the PRO badge and the "includes" divider.
                        item(content = ComposableSingletonsPremiumScreenKt.headerItem)
                        // One FeatureRow per entry returned by rememberPremiumFeatures.
                        items(premiumFeatures) { feature ->
                            FeatureRow(feature)
                        }
                    }
                }

                // tween(500, 300) means a 500 ms animation after a 300 ms delay. The panel
                // therefore appears after the list and slides from half its height, for example
                // 100 px for a 200 px panel.
                AnimatedVisibility(
                    visible = contentVisible,
                    enter = fadeIn(tween(500, 300)) + slideInVertically(tween(500, 300)) { it / 2 }
                ) {
                    // The black background keeps list content from showing behind the panel.
                    // navigationBarsPadding keeps the buttons above the system navigation bar.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Black)
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 12.dp)
                            .navigationBarsPadding(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The priceInfo delegate cannot be smart-cast, so every read repeats the
                        // non-null assertion. The discount row appears only when price info exists
                        // and reports a discount.
                        if (priceInfo != null && priceInfo!!.hasDiscount) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(16.dp))
                                    .background(Color.White.copy(alpha = 0.1f))
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(R.string.discount_applied),
                                    color = Color.White,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                Spacer(modifier = Modifier.weight(1f))
                                // Assumes originalPrice is non-null whenever hasDiscount is true;
                                // otherwise this assertion throws. The struck-through old price is
                                // followed by the current price.
                                Text(
                                    text = priceInfo!!.originalPrice!!,
                                    color = Color.Gray,
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        textDecoration = TextDecoration.LineThrough
                                    )
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    text = priceInfo!!.displayPrice,
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                            // The 16 dp gap separates the discount row from the buttons; without a
                            // discount, no gap is added.
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        // The restore and buy controls split the row width equally through their
                        // weight(1f) modifiers.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Disabled while either a verification or a restore is in progress, so
                            // the two flows cannot overlap from this button.
                            OutlinedButton(
                                onClick = { viewModel.restorePurchase() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(52.dp),
                                enabled = !isBusy,
                                border = BorderStroke(1.dp, Color.White)
                            ) {
                                // During a restore the label becomes a 14 dp spinner followed by
                                // the restoring text.
                                if (isRestoring) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(14.dp),
                                        color = Color.White,
                                        strokeWidth = 2.dp
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(
                                        text = stringResource(R.string.restoring),
                                        color = Color.White,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                } else {
                                    Text(
                                        text = stringResource(R.string.restore_purchase),
                                        color = Color.White,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }

                            // While verifying, the buy button is replaced by a spinner with a
                            // label in a 56 dp column that has the same weight, so the row layout
                            // keeps its proportions.
                            if (isVerifying) {
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(56.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Row(
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        CircularProgressIndicator(
                                            modifier = Modifier.size(20.dp),
                                            color = Color(0xFF1976D2),
                                            strokeWidth = 2.dp
                                        )
                                        Spacer(modifier = Modifier.width(12.dp))
                                        Text(
                                            text = stringResource(R.string.verifying_purchase),
                                            color = Color.White,
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                    }
                                }
                            } else {
                                // Order matters: loading wins even when a price is already known,
                                // then the store price, then the default label. For example, with
                                // isLoading false and priceInfo present, the button shows
                                // priceInfo.displayPrice.
                                val buttonText = when {
                                    isLoading -> stringResource(R.string.premium_button_loading)
                                    priceInfo != null -> priceInfo!!.displayPrice
                                    else -> stringResource(R.string.premium_button_buy_default)
                                }
                                // Arguments are passed by position: the label, a click handler
                                // that calls buyPro with both the application context and the
                                // activity, the weight modifier, and the negated busy flag.
                                ModernPremiumButton(
                                    buttonText,
                                    { viewModel.buyPro(applicationContext, context) },
                                    Modifier.weight(1f),
                                    !isBusy
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Opened by both a verified purchase and a found restore.
    if (showSuccessDialog) {
        // Dismissal hides the dialog, clears the verification state and leaves the screen. This
        // runs the same way whichever path opened the dialog.
        ProSuccessDialog {
            showSuccessDialog = false
            viewModel.clearVerificationState()
            navController.popBackStack()
        }
    }

    // These strings are resolved here because the onClick lambdas below are not composable and
    // cannot call stringResource.
    val supportEmailSubject = stringResource(R.string.support_email_subject)
    val contactSupportTitle = stringResource(R.string.contact_support)

    // Shown only while a failure message is set. Every exit path resets the message to null and
    // clears the verification state.
    showErrorDialog?.let { error ->
        val verificationErrorDescription = stringResource(R.string.support_email_body, error)
        // The confirm action clears the failure first and then starts a restore, so the restore
        // spinner replaces the error dialog.
        AlertDialog(
            onDismissRequest = {
                showErrorDialog = null
                viewModel.clearVerificationState()
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showErrorDialog = null
                        viewModel.clearVerificationState()
                        viewModel.restorePurchase()
                    }
                ) {
                    Text(text = stringResource(R.string.restore_purchase))
                }
            },
            dismissButton = {
                Row {
                    TextButton(
                        onClick = {
                            showErrorDialog = null
                            viewModel.clearVerificationState()

                            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                                // ACTION_SENDTO with a mailto URI limits the chooser to apps that
                                // handle email. The subject and body are prefilled, and the body
                                // includes the failure message.
                                data = Uri.parse("mailto:support@company.example")
                                putExtra(Intent.EXTRA_SUBJECT, supportEmailSubject)
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    verificationErrorDescription
                                )
                            }
                            context.startActivity(Intent.createChooser(emailIntent, contactSupportTitle))
                        }
                    ) {
                        Text(text = contactSupportTitle, color = Color.Gray)
                    }
                    TextButton(
                        onClick = {
                            showErrorDialog = null
                            viewModel.clearVerificationState()
                        }
                    ) {
                        // Uses the platform's own cancel label rather than an app string.
                        Text(text = stringResource(android.R.string.cancel))
                    }
                }
            },
            title = ComposableSingletonsPremiumScreenKt.verificationFailedTitle,
            text = ComposableSingletonsPremiumScreenKt.verificationFailedMessage,
            shape = RoundedCornerShape(28.dp),
            containerColor = MaterialTheme.colorScheme.surface
        )
    }
}
