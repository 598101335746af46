/*
 * Draws a bubble effect that only runs while the device is charging, plus a preview variant that
 * always runs at a fixed intensity. Battery status and the instantaneous current come from a
 * one-off BatteryManager read and then from ACTION_BATTERY_CHANGED broadcasts, and they feed two
 * state holders. The current sets the bubble count. An infinite transition retriggers an update
 * effect every frame, that effect moves or respawns each BubbleState in a snapshot list, and the
 * Canvas reads that list to draw. Positions are in pixels relative to the bottom centre of the
 * canvas.
 */
package com.welrovan.hype.components.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * Takes its bubble count from the measured charging current when useBatteryCurrent is true.
 * Otherwise the count is intensity limited to 1–20.
 */
@Composable
fun ChargingAnimation(
    modifier: Modifier = Modifier,
    visible : Boolean = true,
    useBatteryCurrent: Boolean = true,
    intensity: Int = 5,
    color: Color = Color.White,
) {
    // Returning before any remember call means no battery listener is registered while hidden.
    if (!visible) return
    val context = LocalContext.current
    val density = LocalDensity.current.density
    // Charging means status CHARGING or FULL. Both the broadcast and the initial read write this
    // holder.
    val isCharging = remember { mutableStateOf(false) }
    // Raw BATTERY_PROPERTY_CURRENT_NOW value, which the platform reports in microamperes. It can
    // be 0 or negative, and it is only refreshed while charging.
    val chargingCurrent = remember { mutableLongStateOf(0L) }

    val scope = rememberCoroutineScope()

    // Lắng nghe trạng thái sạc & dòng sạc
    DisposableEffect(Unit) {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the latest
        // battery intent at once.
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context?, intent: Intent?) {
                intent?.let {
                    val status = it.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                    // Counting FULL as charging keeps the bubbles running when the battery is full
                    // but still plugged in.
                    val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL
                    isCharging.value = charging

                    if (charging) {
                        // The current is read again on IO for each charging broadcast, then
                        // written back on Main so Compose state changes on the UI thread.
                        scope.launch(Dispatchers.IO) {
                            val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                            val currentNow = batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                            withContext(Dispatchers.Main) {
                                chargingCurrent.longValue = currentNow
                            }
                        }
                    }
                }
            }
        }
        // The registration job is kept so onDispose can cancel it if it has not run yet. From
        // Android 13 the not-exported flag is passed so that only system broadcasts reach the
        // receiver.
        val registration = scope.launch(Dispatchers.IO) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
        }

        // Reads the status once at start so the first frame does not wait for a broadcast. When
        // not charging, the current is stored as 0.
        scope.launch(Dispatchers.IO) {
            val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val status = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
            val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL
            val currentNow = if (charging) {
                bm.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
            } else 0L
            withContext(Dispatchers.Main) {
                isCharging.value = charging
                chargingCurrent.longValue = currentNow
            }
        }
        // Unregistering is wrapped because it throws IllegalArgumentException if the receiver was
        // never registered, for example when the registration job was cancelled first.
        onDispose {
            registration.cancel()
            try { context.unregisterReceiver(receiver) } catch (_: Exception) {}
        }
    }

    val charging = isCharging.value
    // Unplugged there are no bubbles to draw; leaving here also stops the ticker below, which
    // would otherwise run every frame on the home screen.
    if (!charging) return
    // Bubble count from the current. If current ≤ 0 the count is 5. Otherwise it is current/100
    // 000 rounded and clamped to 1–20. For example 1 500 000 gives 15, 2 500 000 gives 25 and then
    // 20, and 30 000 gives 0 and then 1.
    val current = chargingCurrent.longValue
    // Nếu đang sạc: cường độ theo dòng. Nếu không sạc: 0
    val effectiveIntensity = remember(charging, useBatteryCurrent, intensity, current) {
        if (!charging) 0
        else if (useBatteryCurrent) {
            if (current <= 0L) 5
            else (current / 100_000f).roundToInt().coerceIn(1, 20)
        } else intensity.coerceIn(1, 20)
    }

    // --- BẮT ĐẦU LOGIC ANIMATION VÀ VẼ LẠI ---
    val bubbles = remember { mutableStateListOf<BubbleState>() }

    // Ticker animation: chạy luôn vòng lặp, nhưng logic sẽ cập nhật DỰA TRÊN effectiveIntensity
    val infinite = rememberInfiniteTransition(label = "bubbleAnimation")
    // The 16 ms restartable tween changes animationProgress roughly once per frame. Only that
    // change matters, because it restarts the keyed update effect below.
    val animationProgress by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 16, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "bubbleProgress"
    )
    // A change in intensity throws away every bubble and refills the list with that many default
    // BubbleState entries. The update effect then moves or respawns each of them.
    LaunchedEffect(effectiveIntensity) {
        bubbles.clear()
        repeat(effectiveIntensity) {
            bubbles.add(BubbleState())
        }
    }

    // Cập nhật bong bóng mỗi khi animationProgress thay đổi (mỗi ~16ms).
    LaunchedEffect(animationProgress, effectiveIntensity) {
        // Each pass either respawns a bubble whose lifetime has run out or moves it one step. A
        // new bubble starts at the bottom within ±100 dp of the centre, rises 1.5–3.5 dp per step,
        // drifts ±0.75 dp sideways and lives for 60–160 steps.
        val random = Random.Default
        bubbles.forEachIndexed { i, b ->
            if (b.lifetime <= 0f) {
                // Tạo bong bóng mới
                bubbles[i] = BubbleState(
                    posX = (random.nextFloat() * 200f - 100f) * density, // [-100dp, 100dp]
                    posY = 0f,
                    deltaX = (random.nextFloat() - 0.5f) * 1.5f * density,
                    deltaY = (random.nextFloat() * 2.0f + 1.5f) * density,
                    radius = (random.nextFloat() * 3.0f + 2f) * density,
                    lifetime = random.nextFloat() * 100f + 60f,
                    maxLifetime = random.nextFloat() * 100f + 60f
                )
            } else {
                // Di chuyển bong bóng hiện có
                bubbles[i] = b.copy(
                    posX = b.posX + b.deltaX,
                    posY = b.posY + b.deltaY,
                    lifetime = b.lifetime - 1f
                )
            }
        }
    }

    // Vẽ bong bóng
    Canvas(modifier = modifier) {
        // Bubble coordinates are offsets, so x is added to the horizontal centre and y is
        // subtracted from the height to make bubbles rise.
        val w = size.width
        val h = size.height
        val centerX = w / 2f

        bubbles.forEach { b ->
            // Bắt đầu từ đáy và bay dần lên
            val px = centerX + b.posX
            // Bubbles outside the canvas are skipped but not removed. They keep moving until their
            // lifetime runs out and they respawn.
            val py = h - b.posY

            // giới hạn vùng vẽ
            // Cần đảm bảo py nằm trong vùng nhìn thấy (h) và không bị âm
            if (py > 0 && py < h && px > 0 && px < w) {
                // Độ mờ ban đầu 0.6f, giảm dần theo thời gian sống
                val alpha = if (b.maxLifetime > 0) {
                    (b.lifetime / b.maxLifetime) * 0.6f
                } else 0.3f
                // Alpha is lifetime/maxLifetime × 0.6, and the two values are drawn independently.
                // For example 80/160 gives 0.3, while 150/100 gives 0.9, clamped to 0.6.
                val clampedAlpha = alpha.coerceIn(0f, 0.6f) // Giới hạn độ mờ trong [0, 0.6]

                drawCircle(
                    color = color,
                    radius = b.radius,
                    center = Offset(px, py),
                    alpha = clampedAlpha
                )
            }
        }
    }
    // --- KẾT THÚC LOGIC ANIMATION VÀ VẼ LẠI ---
}

/**
 * Uses the same bubble model without any battery access, so it runs whether or not the device is
 * charging.
 */
@Composable
fun ChargingAnimationPreview(
    modifier: Modifier = Modifier,
    visible : Boolean = true,
    intensity: Int = 10,
    color: Color = Color.White,
) {
    // The count is intensity clamped to 1–20, so 0 still gives one bubble and 50 gives 20.
    if (!visible) return
    val density = LocalDensity.current.density

    // Giới hạn cường độ trong khoảng 1-20
    val effectiveIntensity = intensity.coerceIn(1, 20)

    // --- BẮT ĐẦU LOGIC ANIMATION VÀ VẼ LẠI ---
    val bubbles = remember { mutableStateListOf<BubbleState>() }

    // Ticker animation
    val infinite = rememberInfiniteTransition(label = "bubbleAnimation")
    val animationProgress by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 16, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "bubbleProgress"
    )

    // Unlike the charging version, the first bubbles start at random heights of 0–500 px instead
    // of at the bottom, so the preview looks full straight away.
    LaunchedEffect(effectiveIntensity) {
        bubbles.clear()
        val random = Random.Default

        repeat(effectiveIntensity) {

            // Density converts the dp range to pixels. With density 2.75, a random value of 0.5
            // gives 0 px and 1.0 gives 275 px right of centre.
            val computedRandomX = (random.nextFloat() * 200f - 100f) * density // [-100dp, 100dp]

            bubbles.add(
                BubbleState(
                    posX = computedRandomX,

                    // Trải đều trên chiều cao 500f
                    posY = random.nextFloat() * 500f,

                    deltaX = (random.nextFloat() - 0.5f) * 1.5f * density,

                    deltaY = (random.nextFloat() * 2.0f + 1.5f) * density,

                    radius = (random.nextFloat() * 3.0f + 2f) * density,

                    lifetime = random.nextFloat() * 100f + 60f,

                    maxLifetime = random.nextFloat() * 100f + 60f
                )
            )
        }
    }

    // Cập nhật bong bóng mỗi khi animationProgress thay đổi
    LaunchedEffect(animationProgress, effectiveIntensity) {
        val random = Random.Default
        // Same per-frame rule as the charging version: respawn at the bottom once lifetime is ≤ 0,
        // otherwise add the deltas and use up one step of lifetime.
        for (i in bubbles.indices) {
            val b = bubbles[i]
            if (b.lifetime <= 0f) {
                // Tạo bong bóng mới
                bubbles[i] = BubbleState(
                    posX = (random.nextFloat() * 200f - 100f) * density,
                    posY = 0f,
                    deltaX = (random.nextFloat() - 0.5f) * 1.5f * density,
                    deltaY = (random.nextFloat() * 2.0f + 1.5f) * density,
                    radius = (random.nextFloat() * 3.0f + 2f) * density,
                    lifetime = random.nextFloat() * 100f + 60f,
                    maxLifetime = random.nextFloat() * 100f + 60f
                )
            } else {
                // Di chuyển bong bóng hiện có
                bubbles[i] = b.copy(
                    posX = b.posX + b.deltaX,
                    posY = b.posY + b.deltaY,
                    lifetime = b.lifetime - 1f
                )
            }
        }
    }
    // Vẽ bong bóng
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        val centerX = w / 2f

        // The same bottom-centre mapping and visibility check as above, so the two composables
        // draw identical bubbles for identical state.
        bubbles.forEach { b ->
            val px = centerX + b.posX
            val py = h - b.posY

            if (py > 0 && py < h && px > 0 && px < w) {
                // Falls back to 0.3 if maxLifetime is not positive. The clamp at the call keeps
                // the result within 0–0.6.
                val alpha = if (b.maxLifetime > 0) {
                    (b.lifetime / b.maxLifetime) * 0.6f
                } else 0.3f

                drawCircle(
                    color = color,
                    radius = b.radius,
                    center = Offset(px, py),
                    alpha = alpha.coerceIn(0f, 0.6f),
                )
            }
        }
    }
    // --- KẾT THÚC LOGIC ANIMATION VÀ VẼ LẠI ---
}
