/*
 * Plain value holder for profile text, link and image resource ID.
 */
package com.welrovan.hype.presentation.settings.about

data class DeveloperProfile(
    val name: String,
    val role: String,
    val socialUrl: String,
    val img: Int
)
