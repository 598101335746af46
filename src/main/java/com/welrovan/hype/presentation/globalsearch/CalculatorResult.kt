package com.welrovan.hype.presentation.globalsearch

/**
 * A typed arithmetic expression and its evaluated value, formatted for display and copying.
 */
data class CalculatorResult(
    val expression: String,
    val value: Double,
    val formatted: String
)
