/*
 * Holds one package's usage duration recorded for a single date.
 */
package com.welrovan.hype.data.local.model

import java.time.LocalDate

data class UsageStatistics(
    val packageName: String,
    val usageDate: LocalDate,
    val usageDuration: Long
)
