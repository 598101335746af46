/*
 * File-private data holder for an icon, a title, a subtitle and a URL.
 */
package com.welrovan.hype.presentation.home.components

private data class CommunityItem(
    val icon: Int,
    val title: String,
    val subtitle: String,
    val url: String,
)
