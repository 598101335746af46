package com.welrovan.hype.presentation.boarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

/**
 * Advances to the next step or finishes setup when on the READY step.
 */
internal class AdvanceStepAction(
    private val currentStep: OnboardingStep,
    private val pagerState: PagerState,
    private val isNavigatingAway: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // On READY, setup finishes through the flag instead of scrolling; otherwise it moves one
        // page forward, e.g. 2 to 3.
        if (currentStep == OnboardingStep.READY) {
            isNavigatingAway.finishSetup()
        } else {
            val next = pagerState.currentPage + 1
            pagerState.animateScrollToPage(next)
        }
    }
}
