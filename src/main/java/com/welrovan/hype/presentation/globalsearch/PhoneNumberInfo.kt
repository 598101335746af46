/*
 * Pairs a phone number with a type label that defaults to empty.
 */
package com.welrovan.hype.presentation.globalsearch

data class PhoneNumberInfo(
    val number: String,
    val type: String = ""
)
