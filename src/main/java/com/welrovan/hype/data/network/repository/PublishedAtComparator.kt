/*
 * Orders GitHubRelease elements by descending publishedAt by comparing b against a; compareValues
 * ranks null lowest, so null dates sort last.
 */
package com.welrovan.hype.data.network.repository

import com.welrovan.hype.data.network.model.GitHubRelease

import java.util.Comparator

internal class PublishedAtComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as GitHubRelease).publishedAt, (a as GitHubRelease).publishedAt)
}
