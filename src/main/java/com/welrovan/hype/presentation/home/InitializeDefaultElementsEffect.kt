package com.welrovan.hype.presentation.home

/**
 * Ensures the default home elements are initialized.
 */
suspend fun initializeDefaultElementsEffect(
  model: HomeElementViewModel,
) {
  // Suspends in the caller's coroutine, so cancelling that coroutine also cancels this call.
  model.initializeDefaultElements()
}
