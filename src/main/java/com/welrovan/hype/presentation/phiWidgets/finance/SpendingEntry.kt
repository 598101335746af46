/*
 * One recorded spend, saved as a JSON object with these four fields.
 */
package com.welrovan.hype.presentation.phiWidgets.finance

data class SpendingEntry(
    val id: String,
    val amount: Double,
    val name: String,
    val timestamp: Long
)
