/*
 * Builds SimpleDateFormat instances that follow the device's 12- or 24-hour setting and are
 * remembered until that setting changes.
 */
package com.welrovan.hype.components.home

import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.text.SimpleDateFormat
import java.util.Locale

object TimeFormatters {

    @Composable
    fun systemAmPmFormatter(): SimpleDateFormat? {
        val context = LocalContext.current
        val is24Hour = DateFormat.is24HourFormat(context)
        // Returns null in 24-hour mode, so callers can show an AM/PM marker only when the
        // formatter is non-null.
        return remember(is24Hour) { if (is24Hour) null else SimpleDateFormat("a", Locale.getDefault()) }
    }

    @Composable
    fun systemTimeFormatter(): SimpleDateFormat {
        val context = LocalContext.current
        // In 12-hour mode hh pads hours with a leading zero, giving times such as 09:30.
        val pattern = if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm"
        return remember(pattern) { SimpleDateFormat(pattern, Locale.getDefault()) }
    }
}
