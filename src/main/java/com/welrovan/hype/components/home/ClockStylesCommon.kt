/*
 * Gives clock styles a shared time source and a fixed-size drawing frame. ClockStateProvider keeps
 * a millisecond timestamp in Compose state and refreshes it each second while the lifecycle is
 * started. Each change recomposes the content with a fresh ClockState built from that timestamp.
 * ClockFrame sizes what a clock style draws and centres it.
 */
package com.welrovan.hype.components.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.delay

@Composable
fun ClockStateProvider(content: @Composable (ClockState) -> Unit) {
    // Starts at the current time so the first composition shows real time before the effect runs.
    var timeTick by remember { mutableLongStateOf(System.currentTimeMillis()) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Refreshes the time once per second while the lifecycle is at least started.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.whenStarted {
            // Refreshes as soon as the lifecycle is started, so the shown time is not up to a
            // second stale.
            timeTick = System.currentTimeMillis()
            while (true) {
                delay(1_000)
                timeTick = System.currentTimeMillis()
            }
        }
    }

    // screenTimeMinutes is always passed as zero here.
    content(
        ClockState(
            currentTimeMillis = timeTick,
            screenTimeMinutes = 0L
        )
    )
}

/**
 * The box each clock style draws in: the style's design size, its content centred.
 */
@Composable
fun ClockFrame(width: Dp, height: Dp, content: @Composable BoxScope.() -> Unit) {
    Box(Modifier.size(width, height), contentAlignment = Alignment.Center, content = content)
}
