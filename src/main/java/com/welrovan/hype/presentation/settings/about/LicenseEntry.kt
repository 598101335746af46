package com.welrovan.hype.presentation.settings.about

data class LicenseEntry(
    val name: String,
    val author: String,
    val licenseType: String,
    val licenseUrl: String,
    val copyright: String = "",
)
