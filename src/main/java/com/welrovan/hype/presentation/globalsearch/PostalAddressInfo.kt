/*
 * Pairs an address string with a type label that defaults to empty.
 */
package com.welrovan.hype.presentation.globalsearch

data class PostalAddressInfo(
    val address: String,
    val type: String = ""
)
