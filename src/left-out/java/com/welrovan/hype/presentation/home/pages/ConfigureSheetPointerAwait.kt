package com.welrovan.hype.presentation.home.pages

import unnamed.PointerAwaitScope
import unnamed.awaitFirstPress

// Consumes the first press of a gesture.
internal suspend fun PointerAwaitScope.ConfigureSheetPointerAwait() {
    // Only the first press is consumed; later events in the gesture are left untouched.
    awaitFirstPress().markConsumed()
}
