/*
 * Turns a typed phone number into the forms the search results need: digits for the dialer,
 * international form for display, and bare digits for WhatsApp. Cleaning keeps only digits and a
 * leading plus. The international form parses that cleaned number against a country taken from the
 * SIM, else the network, else the locale. The WhatsApp form then strips the plus.
 */
package com.welrovan.hype.presentation.globalsearch

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Formats a typed phone number for display, the dialer and wa.me links, using the country of the
 * SIM, else the network, else the locale for numbers typed without a country code.
 */
object PhoneNumberHelper {

    /** The number in international form (+4930...), or as typed when it cannot be parsed. */
    fun formatWithCountryCode(context: Context, number: String): String =
        PhoneNumberUtils.formatNumberToE164(cleaned(number), countryIso(context)) ?: number.trim()

    /** Digits and a leading plus only, as the dialer's tel: URI takes them. */
    fun formatForDial(context: Context, number: String): String = cleaned(number)

    /** Digits only with the country code, as wa.me expects. */
    fun formatForWhatsApp(context: Context, number: String): String =
        formatWithCountryCode(context, number).filter { it.isDigit() }

    private fun cleaned(number: String): String {
        val digits = number.filter { it.isDigit() }
        // For example, " +49 (30) 1234" becomes "+49301234", and "030-1234" becomes "0301234"; a
        // plus anywhere but the start is dropped.
        return if (number.trim().startsWith("+")) "+$digits" else digits
    }

    private fun countryIso(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The first non-blank source wins and is upper-cased; when all three are blank the result
        // is an empty string.
        return listOf(tm?.simCountryIso, tm?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrBlank() }?.uppercase(Locale.ROOT) ?: ""
    }
}
