/*
 * Pairs an image resource id with its caption text.
 */
package com.welrovan.hype.data.local.model

data class FeatureHighlightData(val imageRes: Int, val text: String)
