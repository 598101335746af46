/*
 * Hands out repositories that all share one CacheManager, so cached data is common to them.
 */
package com.welrovan.hype.data.network.repository

import android.content.Context
import com.welrovan.hype.data.room.database.CacheDatabase
import com.welrovan.hype.data.room.database.CacheManager

/** Builds the three coding-stats repositories over one cache in the app's CacheDatabase. */
class RepositoryProvider(context: Context) {
    /**
     * Built once per provider from the database's DAO; each provide call returns a new repository
     * over this same manager.
     */
    private val cacheManager = CacheManager(CacheDatabase.getDatabase(context).cacheDao())

    fun provideCodeforcesRepository() = CodeforcesRepository(cacheManager)

    fun provideLeetCodeRepository() = LeetCodeRepository(cacheManager)

    fun provideGithubRepository() = GitHubRepository(cacheManager)
}
