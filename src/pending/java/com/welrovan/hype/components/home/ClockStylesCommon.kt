package com.welrovan.hype.components.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.delay

@Composable
fun ClockStateProvider(content: @Composable (ClockState) -> Unit) {
    // Seeded with the current time so the first frame shows a real time before the effect starts
    // ticking.
    var timeTick by remember { mutableLongStateOf(System.currentTimeMillis()) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Refreshes the time once per second while the lifecycle is at least started.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.whenStarted {
            // Read again on entering STARTED, so a resumed screen doesn't show a stale time for up
            // to a second.
            timeTick = System.currentTimeMillis()
            while (true) {
                delay(1_000)
                timeTick = System.currentTimeMillis()
            }
        }
    }

    content(
        ClockState(
            currentTimeMillis = timeTick,
            signatureMinute = 0L
        )
    )
}
