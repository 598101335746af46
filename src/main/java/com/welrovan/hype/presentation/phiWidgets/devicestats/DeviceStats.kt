/*
 * Shows a card of live battery, memory, storage and uptime figures, built from snapshots that
 * readStats takes from Android system services. DeviceStatsSection reads one snapshot when first
 * composed and keeps it in Compose state. A loop then replaces that snapshot, and each replacement
 * recomposes the card. From each snapshot it derives 0..1 fractions, picks colours from dense and
 * the layout from compact, then passes the pieces to the private SectionLabel, StatChip and
 * StatBar composables. batteryColor, formatBytes and formatUptime are pure helpers that turn raw
 * numbers into colours and short strings.
 */
package com.welrovan.hype.presentation.phiWidgets.devicestats

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import kotlinx.coroutines.delay

// Live device stats card. Polls battery / RAM / storage / uptime every 3 s.

@Composable
fun DeviceStatsSection(
    /** When true, draws on translucent white instead of the theme's surface colours. */
    dense: Boolean,
    /** When true, renders a condensed layout: battery %, temp, health, RAM %, storage %. */
    compact: Boolean = false,
) {
    val context = LocalContext.current
    // The first snapshot is read synchronously inside remember, so the very first frame already
    // has real numbers instead of an empty placeholder.
    var stats by remember { mutableStateOf(readStats(context)) }

    // Keyed on Unit, the loop starts once when the section enters composition and is cancelled
    // when it leaves; delay is the cancellation point. Each assignment to stats is a state write,
    // which is what triggers recomposition.
    LaunchedEffect(Unit) {
        while (true) {
            delay(3_000)
            stats = readStats(context)
        }
    }

    // The dense flag swaps every theme colour for fixed translucent white, so the card stays
    // legible over whatever lies behind it.
    val containerColor = if (dense) Color.White.copy(alpha = 0.15f)
                         else MaterialTheme.colorScheme.surfaceContainerHighest
    val textColor      = if (dense) Color.White else MaterialTheme.colorScheme.onSurface
    val accentColor    = if (dense) Color.White else MaterialTheme.colorScheme.primary
    val subtleColor    = textColor.copy(alpha = 0.45f)
    val chipColor      = if (dense) Color.White.copy(alpha = 0.1f)
                         else MaterialTheme.colorScheme.surfaceContainerHigh
    val border         = if (dense) BorderStroke(1.dp, Color.Transparent)
                         else BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))

    val horizontalPadding = if (compact) 16.dp else 20.dp
    val verticalPadding   = if (compact) 12.dp else 14.dp

    // The total > 0 guard avoids dividing by zero, and coerceIn keeps the value inside the 0..1
    // range that fillMaxWidth in StatBar accepts. Example: 6 GB used of 8 GB gives 0.75.
    val ramUsedFrac     = if (stats.ramTotalBytes > 0)
        (stats.ramUsedBytes.toFloat() / stats.ramTotalBytes).coerceIn(0f, 1f) else 0f
    val storageUsedFrac = if (stats.storageTotalBytes > 0)
        (stats.storageUsedBytes.toFloat() / stats.storageTotalBytes).coerceIn(0f, 1f) else 0f
    // Clamped because batteryPct comes from level/scale integer maths and is not otherwise
    // bounded.
    val batteryFrac     = (stats.batteryPct / 100f).coerceIn(0f, 1f)

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(if (compact) 16.dp else 20.dp),
        colors   = CardDefaults.cardColors(containerColor = containerColor),
        border   = border,
    ) {
        Column(Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding)) {
            // Extra top space on top of the vertical padding.
            Spacer(Modifier.height(4.dp))

            // ── Header: title + uptime ──
            Row(
                verticalAlignment     = Alignment.CenterVertically,
                modifier              = Modifier.fillMaxWidth(),
            ) {
                // weight(1f) lets the title take all leftover width, which pushes the uptime chip
                // to the right edge.
                Text(
                    text     = if (compact) stringResource(R.string.device_stats_title_compact)
                               else stringResource(R.string.device_stats_title),
                    modifier = Modifier.weight(1f),
                    color    = textColor,
                    style    = if (compact) MaterialTheme.typography.bodyLarge
                               else MaterialTheme.typography.titleLarge,
                )
                // clip comes before background so the fill is rounded, and padding comes after
                // background so the fill extends around the text.
                Row(
                    modifier              = Modifier
                        .clip(CircleShape)
                        .background(chipColor)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment     = Alignment.CenterVertically,
                ) {
                    Text(
                        text  = stringResource(R.string.uptime_short),
                        color = subtleColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text       = formatUptime(stats.uptimeMs),
                        color      = textColor,
                        fontWeight = FontWeight.SemiBold,
                        style      = MaterialTheme.typography.labelSmall,
                    )
                }
            }

            Spacer(Modifier.height(16.dp))

            // Both branches draw the same three fractions, but the full layout shows byte totals
            // and section labels, while the compact one shows rounded percentages.
            if (!compact) {
                // ══════════════════════════════════════════════════════════
                // FULL MODE — all stats with labels
                // ══════════════════════════════════════════════════════════

                // ── Battery section ──
                SectionLabel(
                    text  = stringResource(R.string.battery_section),
                    color = subtleColor,
                )
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // One decimal place here; the chip turns the same red batteryColor uses for
                    // low battery only when strictly above 45, so exactly 45.0 keeps textColor.
                    StatChip(
                        label           = stringResource(R.string.temperature_label),
                        value           = "%.1f°C".format(stats.tempC),
                        valueColor      = if (stats.tempC > 45f) Color(0xFFF44336) else textColor,
                        backgroundColor = chipColor,
                        labelColor      = subtleColor,
                        modifier        = Modifier.weight(1f),
                    )
                    StatChip(
                        label           = stringResource(R.string.health_label),
                        value           = stats.batteryHealthLabel,
                        valueColor      = textColor,
                        backgroundColor = chipColor,
                        labelColor      = subtleColor,
                        modifier        = Modifier.weight(1f),
                    )
                }
                Spacer(Modifier.height(8.dp))
                // A null sublabel makes StatBar skip its leading label column, so this bar starts
                // flush left. The trailing percentage is dimmed unless the device is charging.
                StatBar(
                    fraction   = batteryFrac,
                    label      = "${stats.batteryPct}%",
                    sublabel   = null,
                    barColor   = batteryColor(stats.batteryPct, stats.isCharging),
                    trackColor = textColor.copy(alpha = 0.1f),
                    textColor  = if (stats.isCharging) textColor else subtleColor,
                )

                Spacer(Modifier.height(16.dp))

                // ── Memory section ──
                SectionLabel(
                    text  = stringResource(R.string.memory_section),
                    color = subtleColor,
                )
                Spacer(Modifier.height(8.dp))
                // The label shows used over total through formatBytes, e.g. "6.0 GB / 8.0 GB".
                StatBar(
                    fraction   = ramUsedFrac,
                    label      = "${formatBytes(stats.ramUsedBytes)} / ${formatBytes(stats.ramTotalBytes)}",
                    sublabel   = stringResource(R.string.ram_short),
                    barColor   = accentColor,
                    trackColor = textColor.copy(alpha = 0.1f),
                    textColor  = subtleColor,
                )
                Spacer(Modifier.height(8.dp))
                // Storage uses the accent at 60% alpha here to set it apart from the RAM bar; the
                // compact branch uses the plain accent for both.
                StatBar(
                    fraction   = storageUsedFrac,
                    label      = "${formatBytes(stats.storageUsedBytes)} / ${formatBytes(stats.storageTotalBytes)}",
                    sublabel   = stringResource(R.string.storage_short),
                    barColor   = accentColor.copy(alpha = 0.6f),
                    trackColor = textColor.copy(alpha = 0.1f),
                    textColor  = subtleColor,
                )
            } else {
                // ══════════════════════════════════════════════════════════
                // COMPACT MODE — temp, health, battery %, RAM %, storage % only
                // ══════════════════════════════════════════════════════════

                // ── Temperature + health row ──
                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // "%.0f" rounds rather than truncates, so 31.6 shows as "32°C".
                    StatChip(
                        label           = stringResource(R.string.temperature_label),
                        value           = "%.0f°C".format(stats.tempC),
                        valueColor      = if (stats.tempC > 45f) Color(0xFFF44336) else textColor,
                        backgroundColor = chipColor,
                        labelColor      = subtleColor,
                        modifier        = Modifier.weight(1f),
                    )
                    // The label is cut to its first four characters and uppercased to fit the
                    // narrow chip; labels of four characters or fewer are only uppercased.
                    StatChip(
                        label           = stringResource(R.string.health_label_short),
                        value           = stats.batteryHealthLabel.take(4).uppercase(),
                        valueColor      = textColor,
                        backgroundColor = chipColor,
                        labelColor      = subtleColor,
                        modifier        = Modifier.weight(1f),
                    )
                }
                Spacer(Modifier.height(16.dp))

                // ── Battery, RAM + Storage bars ──
                StatBar(
                    fraction   = batteryFrac,
                    label      = "${stats.batteryPct}%",
                    sublabel   = stringResource(R.string.battery_short),
                    barColor   = batteryColor(stats.batteryPct, stats.isCharging),
                    trackColor = textColor.copy(alpha = 0.1f),
                    textColor  = if (stats.isCharging) textColor else subtleColor,
                )
                Spacer(Modifier.height(8.dp))
                // The percentage is truncated by toInt, so 0.759 shows "75%" while the bar itself
                // uses the exact fraction.
                StatBar(
                    fraction   = ramUsedFrac,
                    label      = "${(ramUsedFrac * 100).toInt()}%",
                    sublabel   = stringResource(R.string.ram_short),
                    barColor   = accentColor,
                    trackColor = textColor.copy(alpha = 0.1f),
                    textColor  = subtleColor,
                )
                Spacer(Modifier.height(8.dp))
                StatBar(
                    fraction   = storageUsedFrac,
                    label      = "${(storageUsedFrac * 100).toInt()}%",
                    sublabel   = stringResource(R.string.storage_short),
                    barColor   = accentColor,
                    trackColor = textColor.copy(alpha = 0.1f),
                    textColor  = subtleColor,
                )
            }
        }
    }
}

// ── Section label ─────────────────────────────────────────────────────
@Composable
private fun SectionLabel(text: String, color: Color) {
    // The explicit fontSize overrides the size from the bodySmall style, while the style's other
    // attributes still apply.
    Text(
        text     = text,
        color    = color,
        fontSize = 13.sp,
        style    = MaterialTheme.typography.bodySmall,
    )
}

// ── Small rounded chip: label above a single-line value ───────────────
@Composable
private fun StatChip(
    label: String,
    value: String,
    valueColor: Color,
    backgroundColor: Color,
    labelColor: Color,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so a weight passed from the parent Row is applied before
    // this chip's clip, background and padding.
    Column(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    ) {
        Text(
            text     = label,
            color    = labelColor,
            fontSize = 9.sp,
            style    = MaterialTheme.typography.bodySmall,
        )
        // maxLines = 1 keeps every chip in a row at the same height even when a value is long.
        Text(
            text       = value,
            color      = valueColor,
            fontWeight = FontWeight.SemiBold,
            maxLines   = 1,
            style      = MaterialTheme.typography.bodyMedium,
        )
    }
}

// ── Horizontal progress bar with optional leading sublabel and trailing value ──
@Composable
private fun StatBar(
    fraction: Float,
    label: String,
    sublabel: String?,
    barColor: Color,
    trackColor: Color,
    textColor: Color,
) {
    Row(
        modifier              = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment     = Alignment.CenterVertically,
    ) {
        // The fixed 28dp width makes bars with sublabels start at the same x position, so stacked
        // bars line up.
        if (sublabel != null) {
            Text(
                text     = sublabel,
                modifier = Modifier.width(28.dp),
                color    = textColor,
                style    = MaterialTheme.typography.bodySmall,
            )
        }
        // The track takes all width left after the sublabel and trailing label; its fill below is
        // sized as a fraction of this track, not of the whole row.
        Box(
            Modifier
                .weight(1f)
                .height(6.dp)
                .clip(RoundedCornerShape(50))
                .background(trackColor)
        ) {
            // RoundedCornerShape(50) is a 50% corner radius, so both the track and the fill have
            // fully round ends.
            Box(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(fraction)
                    .clip(RoundedCornerShape(50))
                    .background(barColor)
            )
        }
        // Because the trailing text is not fixed-width, track length varies slightly with label
        // length, e.g. "9%" versus "100%".
        Text(
            text  = label,
            color = textColor,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

// ── Battery colour: green = charging or healthy, amber = mid, red = low ──
private fun batteryColor(pct: Int, charging: Boolean): Color = when {
    // Branch order matters: charging is tested first, so a charging battery at 10% is still green.
    // Otherwise 60 stays green, 59 turns amber, and 24 turns red.
    charging   -> Color(0xFF4CAF50)   // green — charging
    pct >= 60  -> Color(0xFF4CAF50)   // green — healthy
    pct >= 25  -> Color(0xFFFFC107)   // amber — moderate
    else       -> Color(0xFFF44336)   // red — low battery
}

// ── Formatters ────────────────────────────────────────────────────────
private fun formatBytes(bytes: Long): String = when {
    // Thresholds are binary multiples of 1024. Example: 3,221,225,472 bytes gives "3.0 GB".
    bytes >= 1_073_741_824L -> "%.1f GB".format(bytes / 1_073_741_824.0)
    // 524,288,000 bytes gives "500 MB"; anything below one MB falls through to whole kilobytes by
    // integer division, so 1,023 bytes shows "0 KB".
    bytes >= 1_048_576L     -> "%.0f MB".format(bytes / 1_048_576.0)
    else                    -> "${bytes / 1024L} KB"
}

private fun formatUptime(ms: Long): String {
    // All parts are derived from whole seconds with integer division and remainders, so fractions
    // are dropped, never rounded.
    val s = ms / 1000
    // Example: 93,784,000 ms gives s = 93,784, d = 1, h = 7,384 / 3,600 = 2, m = 184 / 60 = 3.
    val d = s / 86400; val h = (s % 86400) / 3600; val m = (s % 3600) / 60
    // Only the two largest units are shown, so the example above becomes "1d 2h" and its minutes
    // are dropped; under one hour only minutes are shown, so 59 seconds reads "0m".
    return when {
        d > 0 -> "${d}d ${h}h"
        h > 0 -> "${h}h ${m}m"
        else  -> "${m}m"
    }
}

// ── System stats reader ───────────────────────────────────────────────
private fun readStats(context: Context): DeviceStatsSnapshot {
    // With a null receiver, registerReceiver registers nothing and just returns the last sticky
    // battery intent, which may be null. That is why every read below has an elvis fallback.
    val bm = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    val level  = bm?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
    val scale  = bm?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
    // level is multiplied before the division so integer maths keeps precision: level 45 on scale
    // 50 gives 4,500 / 50 = 90. A non-positive scale gives 0 instead of a division error.
    val pct    = if (scale > 0) level * 100 / scale else 0
    // The getIntExtra default covers a missing extra, while the elvis value covers a null intent;
    // both paths leave charging false.
    val status = bm?.getIntExtra(BatteryManager.EXTRA_STATUS,
                      BatteryManager.BATTERY_STATUS_UNKNOWN) ?: 1
    // A full battery counts as charging, so a plugged-in device at 100% still gets the green bar
    // and the undimmed label.
    val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                   status == BatteryManager.BATTERY_STATUS_FULL

    // Temperature (tenths of °C → °C)
    val tempRaw = bm?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0
    // Example: a raw 312 gives 31.2. A missing value gives 0.0, which stays under the 45-degree
    // red threshold.
    val tempC   = tempRaw / 10f

    // Battery health
    val healthInt = bm?.getIntExtra(BatteryManager.EXTRA_HEALTH,
                        BatteryManager.BATTERY_HEALTH_UNKNOWN) ?: 1
    // Any health code not listed here, including a null intent, shows the unknown label.
    val healthLabel = when (healthInt) {
        BatteryManager.BATTERY_HEALTH_GOOD          -> context.getString(R.string.battery_health_good)
        BatteryManager.BATTERY_HEALTH_OVERHEAT      -> context.getString(R.string.battery_health_overheat)
        BatteryManager.BATTERY_HEALTH_DEAD          -> context.getString(R.string.battery_health_dead)
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE  -> context.getString(R.string.battery_health_over_voltage)
        BatteryManager.BATTERY_HEALTH_COLD          -> context.getString(R.string.battery_health_cold)
        else                                        -> context.getString(R.string.battery_health_unknown)
    }

    // getMemoryInfo fills the MemoryInfo object in place, so mi must be created first. Used RAM is
    // then total minus available.
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val mi = ActivityManager.MemoryInfo()
    am.getMemoryInfo(mi)

    // StatFs is built on the data directory's partition, so storage figures are for internal app
    // storage only. Used bytes are total minus free.
    val stat = StatFs(Environment.getDataDirectory().path)

    // uptimeMs comes from elapsedRealtime, which counts time since boot including deep sleep.
    return DeviceStatsSnapshot(
        batteryPct         = pct,
        isCharging         = charging,
        tempC              = tempC,
        batteryHealthLabel = healthLabel,
        ramUsedBytes       = mi.totalMem - mi.availMem,
        ramTotalBytes      = mi.totalMem,
        storageUsedBytes   = stat.totalBytes - stat.freeBytes,
        storageTotalBytes  = stat.totalBytes,
        uptimeMs           = SystemClock.elapsedRealtime(),
    )
}
