/*
 * Shared pieces of the premium screens: the Pro gradient colours, the list of features Pro
 * unlocks, a row for one feature, the gradient purchase button, the success dialog and the page
 * shown to someone who already has Pro. PremiumStatusContent builds its list from
 * rememberPremiumFeatures and draws each entry with FeatureRow, so the order in that list is the
 * order on screen. The colours are fixed values, not theme colours, so the white and grey text
 * here needs a dark ground. PremiumStatusContent provides that ground by painting its page black.
 */
package com.welrovan.hype.presentation.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R

/** Colours of the Pro gradient, from the light blue of the header glow to its deep blue. */
fun getProGradientColors(): List<Color> =
    listOf(Color(0xFFBBDEFB), Color(0xFF64B5F6), Color(0xFF1976D2))

/** The features Pro unlocks, in the order the premium screens list them. */
@Composable
fun rememberPremiumFeatures(): List<PremiumFeature> = listOf(
    PremiumFeature(R.drawable.focus, stringResource(R.string.pro_schedule_focus_mode), stringResource(R.string.pro_schedule_focus_mode_desc)),
    PremiumFeature(R.drawable.spaces, stringResource(R.string.pro_extra_home_spaces), stringResource(R.string.pro_extra_home_spaces_desc)),
    PremiumFeature(R.drawable.widget, stringResource(R.string.pro_stacked_widgets), stringResource(R.string.pro_stacked_widgets_desc)),
    PremiumFeature(R.drawable.gestures, stringResource(R.string.pro_phi_shortcut_gestures), stringResource(R.string.pro_phi_shortcut_gestures_desc)),
    PremiumFeature(R.drawable.ignore, stringResource(R.string.premium_feature_3_title), stringResource(R.string.premium_feature_3_desc)),
    PremiumFeature(R.drawable.rename, stringResource(R.string.premium_feature_4_title), stringResource(R.string.premium_feature_4_desc)),
    PremiumFeature(R.drawable.wheel, stringResource(R.string.premium_feature_5_title), stringResource(R.string.premium_feature_5_desc)),
    PremiumFeature(R.drawable.rocket, stringResource(R.string.premium_feature_early_access_title), stringResource(R.string.premium_feature_early_access_desc)),
    PremiumFeature(R.drawable.star, stringResource(R.string.premium_feature_dev_support_title), stringResource(R.string.premium_feature_dev_support_desc)),
)

/** One line of the feature list: the icon in a tinted square, then title and description. */
@Composable
fun FeatureRow(feature: PremiumFeature) {
    // Padding before clip and background insets the rounded panel 20 dp from the sides. The
    // padding after them is the 14 dp gap inside the panel.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 40 dp square with 12 dp corners, filled with a translucent tint, with the 22 dp icon
        // centred in it.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0x301976D2)),
            contentAlignment = Alignment.Center
        ) {
            // No content description, because the title text beside the icon names the feature.
            Icon(
                painter = painterResource(feature.icon),
                contentDescription = null,
                tint = Color(0xFFBBDEFB),
                modifier = Modifier.size(22.dp)
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        // Title above description. The column takes whatever width is left after the icon and
        // spacer.
        Column {
            Text(text = feature.title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(text = feature.description, color = Color.Gray, fontSize = 13.sp)
        }
    }
}

/** The gradient purchase button; [text] is the price or a loading label. */
@Composable
fun ModernPremiumButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The Button itself is transparent and has no content padding, so the gradient Box inside
    // fills the whole pill. Its disabled colours are transparent as well, so the gradient would
    // look the same when disabled. The alpha halves it to show that state.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(52.dp)
            .alpha(if (enabled) 1f else 0.5f),
        enabled = enabled,
        shape = CircleShape,
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        )
    ) {
        // The gradient runs horizontally from x 0 to 400 px. On a wider button the last colour is
        // clamped and fills the rest.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(Brush.linearGradient(getProGradientColors(), Offset.Zero, Offset(400f, 0f))),
            contentAlignment = Alignment.Center
        ) {
            Text(text = text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** Shown once a purchase or a restore is verified. */
@Composable
fun ProSuccessDialog(onDismiss: () -> Unit) {
    // Tapping outside or pressing the button both call onDismiss. The dialog holds no state of its
    // own.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(painter = painterResource(R.drawable.premium), contentDescription = null) },
        title = { Text(text = stringResource(R.string.pro_you_re_a_pro), fontWeight = FontWeight.Bold) },
        text = { Text(text = stringResource(R.string.pro_thank_you_msg)) },
        confirmButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsPremiumScreenKt.closeLabel)
        },
        shape = RoundedCornerShape(28.dp)
    )
}

/** The page a Pro user sees: the badge, a thank-you line and what Pro includes. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PremiumStatusContent(onBackClick: () -> Unit) {
    // Rebuilt from string resources on each composition.
    val features = rememberPremiumFeatures()
    // A black page whose transparent top bar has an empty title and only the back button.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsPremiumSharedKt.emptyContent,
                navigationIcon = {
                    IconButton(onClick = onBackClick, content = ComposableSingletonsPremiumScreenKt.backIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        },
        containerColor = Color.Black
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Membership panel: title, active status, the plan row and a thank-you line, on a
            // faintly white rounded background.
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White.copy(alpha = 0.1f))
                        .padding(16.dp)
                ) {
                    Text(text = stringResource(R.string.premium_member_title), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text(text = stringResource(R.string.premium_active_status), color = Color(0xFFBBDEFB))
                    Spacer(modifier = Modifier.height(8.dp))
                    Row {
                        // The label takes the spare width and pushes the plan name to the right
                        // edge.
                        Text(text = stringResource(R.string.premium_plan_label), color = Color.Gray, modifier = Modifier.weight(1f))
                        Text(text = stringResource(R.string.premium_plan_lifetime), color = Color.White)
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(text = stringResource(R.string.premium_thank_you), color = Color.Gray)
                }
            }
            // Heading for the feature list, with extra space above it.
            item {
                Text(
                    text = stringResource(R.string.premium_includes_title),
                    color = Color(0xFFBBDEFB),
                    modifier = Modifier.padding(top = 12.dp)
                )
            }
            // One FeatureRow per feature, with the column's 6 dp spacing between them.
            items(features) { feature -> FeatureRow(feature) }
        }
    }
}
