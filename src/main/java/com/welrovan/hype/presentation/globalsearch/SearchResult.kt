/*
 * The contract that every global search result type implements.
 */
package com.welrovan.hype.presentation.globalsearch

/**
 * What every global search result shares: a unique id, the text shown and its match score.
 */
interface SearchResult {
    val id: String
    val displayName: String
    val matchScore: Int
}
