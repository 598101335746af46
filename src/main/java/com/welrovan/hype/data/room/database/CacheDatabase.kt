/*
 * Declares the Room database that stores cached JSON payloads for eleven entity tables, each with
 * a string key and a timestamp. Callers get it through getDatabase, which hands back the stored
 * instance when there is one and builds it otherwise. The tables are reached only through
 * cacheDao.
 */
package com.welrovan.hype.data.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.welrovan.hype.data.room.dao.CacheDao
import com.welrovan.hype.data.room.model.CodeforcesContestsCache
import com.welrovan.hype.data.room.model.CodeforcesProblemsCache
import com.welrovan.hype.data.room.model.CodeforcesSubmissionsCache
import com.welrovan.hype.data.room.model.CodeforcesUserCache
import com.welrovan.hype.data.room.model.GitHubEventsCache
import com.welrovan.hype.data.room.model.GitHubReposCache
import com.welrovan.hype.data.room.model.GitHubUserCache
import com.welrovan.hype.data.room.model.LeetCodeCalendarCache
import com.welrovan.hype.data.room.model.LeetCodeContestRankingCache
import com.welrovan.hype.data.room.model.LeetCodeDailyQuestionCache
import com.welrovan.hype.data.room.model.LeetCodeProfileCache

/**
 * Version 2 is the number the open delegate checks against the file on disk. Raising it without
 * adding a migration triggers the destructive fallback set in getDatabase.
 */
@Database(
    entities = [
        LeetCodeProfileCache::class,
        LeetCodeCalendarCache::class,
        LeetCodeDailyQuestionCache::class,
        LeetCodeContestRankingCache::class,
        CodeforcesUserCache::class,
        CodeforcesSubmissionsCache::class,
        CodeforcesContestsCache::class,
        CodeforcesProblemsCache::class,
        GitHubUserCache::class,
        GitHubReposCache::class,
        GitHubEventsCache::class
    ],
    version = 2,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun cacheDao(): CacheDao

    companion object {
        @Volatile
        private var INSTANCE: CacheDatabase? = null

        fun getDatabase(context: Context): CacheDatabase {
            // Returns the stored instance without locking when one is present. Otherwise it builds
            // one under the companion's lock, using the application context so the instance does
            // not keep an Activity alive.
            return INSTANCE ?: synchronized(this) {
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    CacheDatabase::class.java,
                    "cache_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
