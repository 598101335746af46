/*
 * Plain value holder pairing a name and URL with an Int icon.
 */
package com.welrovan.hype.components.home

data class SearchEngine(val name: String, val url: String, val icon: Int)
