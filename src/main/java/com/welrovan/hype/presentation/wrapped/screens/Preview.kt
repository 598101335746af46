/*
 * Builds fixed sample wrapped data for previews, with durations written through the hr and min
 * helpers so hours read directly. Timestamps come from System.currentTimeMillis() when
 * dummyWrappedData is initialized, so last-used times and the first-use date are relative to that
 * moment.
 */
package com.welrovan.hype.presentation.wrapped.screens

import com.welrovan.hype.presentation.wrapped.data.AppUsageInfo
import com.welrovan.hype.presentation.wrapped.data.MonthlyUsageData
import com.welrovan.hype.presentation.wrapped.data.WrappedData

// Helper to quickly convert hours and minutes to milliseconds
fun hr(h: Long): Long = h * 3_600_000L
/**
 * Multiplies by 60,000 ms per minute, so min(30) is 1,800,000.
 */
fun min(m: Long): Long = m * 60_000L

/**
 * The average daily use of 6 h 42 min truncates to 6 whole hours in UserCategory.fromUsage, which
 * lands in CHRONICALLY_ONLINE. The twelve monthly rows carry indices 0 to 11 in calendar order.
 */
val dummyWrappedData = WrappedData(
    totalAppsUsed = 42,
    totalUsageTimeMs = hr(2450) + min(30),
    averageDailyUsageMs = hr(6) + min(42),
    topAppPackage = "com.instagram.android",
    topAppName = "Instagram",
    topAppUsageMs = hr(850),

    top5Apps = listOf(
        AppUsageInfo("com.instagram.android", "Instagram", hr(850), System.currentTimeMillis() - min(5)),
        AppUsageInfo("com.google.android.youtube", "YouTube", hr(620), System.currentTimeMillis() - hr(2)),
        AppUsageInfo("com.whatsapp", "WhatsApp", hr(340), System.currentTimeMillis() - min(20)),
        AppUsageInfo("com.snapchat.android", "Snapchat", hr(210), System.currentTimeMillis() - hr(5)),
        AppUsageInfo("com.twitter.android", "X", hr(150), System.currentTimeMillis() - hr(12))
    ),
    ghostApps = listOf("Duolingo", "Headspace", "Fitbit", "Kindle"),

    monthlyData = listOf(
        MonthlyUsageData("Jan", 0, hr(180), true),
        MonthlyUsageData("Feb", 1, hr(165), true),
        MonthlyUsageData("Mar", 2, hr(190), true),
        MonthlyUsageData("Apr", 3, hr(210), true),
        MonthlyUsageData("May", 4, hr(200), true),
        MonthlyUsageData("Jun", 5, hr(240), true),
        MonthlyUsageData("Jul", 6, hr(230), true),
        MonthlyUsageData("Aug", 7, hr(195), true),
        MonthlyUsageData("Sep", 8, hr(170), true),
        MonthlyUsageData("Oct", 9, hr(180), true),
        MonthlyUsageData("Nov", 10, hr(205), true),
        MonthlyUsageData("Dec", 11, hr(90), true)
    ),      dataCollectedDate = System.currentTimeMillis(),
    phoneFirstUsedDate = System.currentTimeMillis() - (hr(24) * 365) // 365 days ago
)
