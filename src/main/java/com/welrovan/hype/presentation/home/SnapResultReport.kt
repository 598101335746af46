/*
 * Passes a grid snap result to the given callback unchanged.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.presentation.home.placement.HomeGridSnapResult

internal fun reportSnapResult(
    onResult: (HomeGridSnapResult) -> Unit,
    result: HomeGridSnapResult
) {
    onResult(result)
}
