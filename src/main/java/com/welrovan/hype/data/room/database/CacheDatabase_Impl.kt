/*
 * Implements CacheDatabase for Room with the SQL that creates and drops the eleven cache tables,
 * the description of each table that an opened file is checked against, an invalidation tracker
 * for observers and a lazily built CacheDao. Room drives the open delegate: a fresh file goes
 * through createAllTables, and each successful open ends in onOpen. A file whose version differs
 * with no migration goes through dropAllTables and then createAllTables, because of the
 * destructive fallback set in CacheDatabase. The table names are repeated in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so adding,
 * renaming or removing a table means editing all five together.
 */
package com.welrovan.hype.data.room.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.welrovan.hype.data.room.dao.CacheDao
import com.welrovan.hype.data.room.dao.CacheDao_Impl
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CacheDatabase_Impl : CacheDatabase() {
  /**
   * Built on the first call to cacheDao and reused after that. Kotlin's default lazy is
   * synchronized, so concurrent first calls still share one CacheDao_Impl bound to this database.
   */
  private val _cacheDao: Lazy<CacheDao> = lazy {
    CacheDao_Impl(this)
  }

  /**
   * Room asks for this delegate when it opens a connection and routes table creation, destructive
   * rebuild, migration hooks and schema checks through it. Each method below works only on the
   * connection Room passes in.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The 2 must equal the version in @Database. The first string is the same value
    // createAllTables writes into room_master_table, and Room compares it with the stored value
    // when an existing file is opened.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "c87b920237fabf7ea07d59979151f9c5", "2a02ab8d01e236a3c2fb7fe52be21cce") {
      // Each table is created with IF NOT EXISTS, so rerunning this on a file that already has
      // some of the tables leaves those tables and their rows untouched. Every table has a text
      // key as its only primary key column, a JSON text payload and an integer timestamp, all NOT
      // NULL, so inserting a null payload fails.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `leetcode_profile_cache` (`username` TEXT NOT NULL, `profileJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`username`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `leetcode_calendar_cache` (`username` TEXT NOT NULL, `calendarJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`username`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `leetcode_daily_question_cache` (`date` TEXT NOT NULL, `questionJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`date`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `leetcode_contest_ranking_cache` (`username` TEXT NOT NULL, `rankingJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`username`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `codeforces_user_cache` (`handle` TEXT NOT NULL, `userJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`handle`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `codeforces_submissions_cache` (`handle` TEXT NOT NULL, `submissionsJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`handle`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `codeforces_contests_cache` (`cacheKey` TEXT NOT NULL, `contestsJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `codeforces_problems_cache` (`cacheKey` TEXT NOT NULL, `problemsJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`cacheKey`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `github_user_cache` (`username` TEXT NOT NULL, `userJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`username`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `github_repos_cache` (`username` TEXT NOT NULL, `reposJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`username`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `github_events_cache` (`username` TEXT NOT NULL, `eventsJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`username`))")
        // The master table holds a single row, id 42, that records the schema identity string.
        // INSERT OR REPLACE overwrites that row instead of adding a second one when creation runs
        // again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c87b920237fabf7ea07d59979151f9c5')")
      }

      // Drops the eleven cache tables but keeps room_master_table, whose row createAllTables then
      // replaces. Under the destructive fallback Room calls this before recreating the tables, so
      // all cached rows are lost.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `leetcode_profile_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `leetcode_calendar_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `leetcode_daily_question_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `leetcode_contest_ranking_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `codeforces_user_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `codeforces_submissions_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `codeforces_contests_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `codeforces_problems_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `github_user_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `github_repos_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `github_events_cache`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts the invalidation tracker on this connection. Without it, writes would not be
      // reported to observers of the tables listed in createInvalidationTracker.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes any FTS sync triggers before a migration runs. The schema itself defines no FTS
      // tables.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in turn, builds the description the entity classes expect and compares it
      // with what the file actually holds. Room runs this after migrations, and a false result
      // makes the open fail with the attached message naming the table.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsLeetcodeProfileCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are the name, SQL type TEXT, not null true, primary key position 1 (the
        // first and only key column) and no default value. profileJson and timestamp pass position
        // 0 because they are not in the key. These must agree with the leetcode_profile_cache
        // CREATE statement, or a migrated file fails this check.
        _columnsLeetcodeProfileCache.put("username", TableInfo.Column("username", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLeetcodeProfileCache.put("profileJson", TableInfo.Column("profileJson", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLeetcodeProfileCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because the CREATE statements declare no foreign keys or indices.
        // Adding either in SQL means adding it here as well.
        val _foreignKeysLeetcodeProfileCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLeetcodeProfileCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLeetcodeProfileCache: TableInfo = TableInfo("leetcode_profile_cache",
            _columnsLeetcodeProfileCache, _foreignKeysLeetcodeProfileCache,
            _indicesLeetcodeProfileCache)
        // Reads the columns, foreign keys and indices actually present in the file under this
        // table name.
        val _existingLeetcodeProfileCache: TableInfo =
            TableInfo.read(connection, "leetcode_profile_cache")
        // The first table that differs ends the check, so later tables are not examined. The
        // message names the table and its entity class and prints both descriptions; for example,
        // a timestamp column found as TEXT instead of INTEGER shows up in the Found part.
        if (!_infoLeetcodeProfileCache.equals(_existingLeetcodeProfileCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |leetcode_profile_cache(com.welrovan.hype.data.room.model.LeetCodeProfileCache).
              | Expected:
              |""".trimMargin() + _infoLeetcodeProfileCache + """
              |
              | Found:
              |""".trimMargin() + _existingLeetcodeProfileCache)
        }
        // The same check for leetcode_calendar_cache, keyed by username with its payload in
        // calendarJson.
        val _columnsLeetcodeCalendarCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLeetcodeCalendarCache.put("username", TableInfo.Column("username", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLeetcodeCalendarCache.put("calendarJson", TableInfo.Column("calendarJson", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLeetcodeCalendarCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLeetcodeCalendarCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLeetcodeCalendarCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLeetcodeCalendarCache: TableInfo = TableInfo("leetcode_calendar_cache",
            _columnsLeetcodeCalendarCache, _foreignKeysLeetcodeCalendarCache,
            _indicesLeetcodeCalendarCache)
        val _existingLeetcodeCalendarCache: TableInfo =
            TableInfo.read(connection, "leetcode_calendar_cache")
        if (!_infoLeetcodeCalendarCache.equals(_existingLeetcodeCalendarCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |leetcode_calendar_cache(com.welrovan.hype.data.room.model.LeetCodeCalendarCache).
              | Expected:
              |""".trimMargin() + _infoLeetcodeCalendarCache + """
              |
              | Found:
              |""".trimMargin() + _existingLeetcodeCalendarCache)
        }
        // leetcode_daily_question_cache is the one LeetCode table keyed by date instead of
        // username, so it holds at most one row per date string. The key column must stay named
        // date to match its CREATE statement.
        val _columnsLeetcodeDailyQuestionCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLeetcodeDailyQuestionCache.put("date", TableInfo.Column("date", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLeetcodeDailyQuestionCache.put("questionJson", TableInfo.Column("questionJson",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLeetcodeDailyQuestionCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLeetcodeDailyQuestionCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLeetcodeDailyQuestionCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLeetcodeDailyQuestionCache: TableInfo = TableInfo("leetcode_daily_question_cache",
            _columnsLeetcodeDailyQuestionCache, _foreignKeysLeetcodeDailyQuestionCache,
            _indicesLeetcodeDailyQuestionCache)
        val _existingLeetcodeDailyQuestionCache: TableInfo =
            TableInfo.read(connection, "leetcode_daily_question_cache")
        if (!_infoLeetcodeDailyQuestionCache.equals(_existingLeetcodeDailyQuestionCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |leetcode_daily_question_cache(com.welrovan.hype.data.room.model.LeetCodeDailyQuestionCache).
              | Expected:
              |""".trimMargin() + _infoLeetcodeDailyQuestionCache + """
              |
              | Found:
              |""".trimMargin() + _existingLeetcodeDailyQuestionCache)
        }
        // leetcode_contest_ranking_cache has a username key, a rankingJson payload and the same
        // three NOT NULL columns as the tables above.
        val _columnsLeetcodeContestRankingCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLeetcodeContestRankingCache.put("username", TableInfo.Column("username", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLeetcodeContestRankingCache.put("rankingJson", TableInfo.Column("rankingJson",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLeetcodeContestRankingCache.put("timestamp", TableInfo.Column("timestamp",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLeetcodeContestRankingCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLeetcodeContestRankingCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLeetcodeContestRankingCache: TableInfo =
            TableInfo("leetcode_contest_ranking_cache", _columnsLeetcodeContestRankingCache,
            _foreignKeysLeetcodeContestRankingCache, _indicesLeetcodeContestRankingCache)
        val _existingLeetcodeContestRankingCache: TableInfo =
            TableInfo.read(connection, "leetcode_contest_ranking_cache")
        if (!_infoLeetcodeContestRankingCache.equals(_existingLeetcodeContestRankingCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |leetcode_contest_ranking_cache(com.welrovan.hype.data.room.model.LeetCodeContestRankingCache).
              | Expected:
              |""".trimMargin() + _infoLeetcodeContestRankingCache + """
              |
              | Found:
              |""".trimMargin() + _existingLeetcodeContestRankingCache)
        }
        // The Codeforces user and submissions tables key on handle instead of username. Renaming
        // that column in only one of the five table lists would make this comparison fail.
        val _columnsCodeforcesUserCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCodeforcesUserCache.put("handle", TableInfo.Column("handle", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCodeforcesUserCache.put("userJson", TableInfo.Column("userJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCodeforcesUserCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCodeforcesUserCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCodeforcesUserCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCodeforcesUserCache: TableInfo = TableInfo("codeforces_user_cache",
            _columnsCodeforcesUserCache, _foreignKeysCodeforcesUserCache,
            _indicesCodeforcesUserCache)
        val _existingCodeforcesUserCache: TableInfo = TableInfo.read(connection,
            "codeforces_user_cache")
        if (!_infoCodeforcesUserCache.equals(_existingCodeforcesUserCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |codeforces_user_cache(com.welrovan.hype.data.room.model.CodeforcesUserCache).
              | Expected:
              |""".trimMargin() + _infoCodeforcesUserCache + """
              |
              | Found:
              |""".trimMargin() + _existingCodeforcesUserCache)
        }
        // codeforces_submissions_cache holds at most one submissionsJson string per handle, since
        // handle is its sole primary key column.
        val _columnsCodeforcesSubmissionsCache: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsCodeforcesSubmissionsCache.put("handle", TableInfo.Column("handle", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCodeforcesSubmissionsCache.put("submissionsJson",
            TableInfo.Column("submissionsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCodeforcesSubmissionsCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCodeforcesSubmissionsCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCodeforcesSubmissionsCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCodeforcesSubmissionsCache: TableInfo = TableInfo("codeforces_submissions_cache",
            _columnsCodeforcesSubmissionsCache, _foreignKeysCodeforcesSubmissionsCache,
            _indicesCodeforcesSubmissionsCache)
        val _existingCodeforcesSubmissionsCache: TableInfo =
            TableInfo.read(connection, "codeforces_submissions_cache")
        if (!_infoCodeforcesSubmissionsCache.equals(_existingCodeforcesSubmissionsCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |codeforces_submissions_cache(com.welrovan.hype.data.room.model.CodeforcesSubmissionsCache).
              | Expected:
              |""".trimMargin() + _infoCodeforcesSubmissionsCache + """
              |
              | Found:
              |""".trimMargin() + _existingCodeforcesSubmissionsCache)
        }
        // codeforces_contests_cache and codeforces_problems_cache key on cacheKey, which is not a
        // user name, so each distinct key string gets its own row.
        val _columnsCodeforcesContestsCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCodeforcesContestsCache.put("cacheKey", TableInfo.Column("cacheKey", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCodeforcesContestsCache.put("contestsJson", TableInfo.Column("contestsJson", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCodeforcesContestsCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCodeforcesContestsCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCodeforcesContestsCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCodeforcesContestsCache: TableInfo = TableInfo("codeforces_contests_cache",
            _columnsCodeforcesContestsCache, _foreignKeysCodeforcesContestsCache,
            _indicesCodeforcesContestsCache)
        val _existingCodeforcesContestsCache: TableInfo =
            TableInfo.read(connection, "codeforces_contests_cache")
        if (!_infoCodeforcesContestsCache.equals(_existingCodeforcesContestsCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |codeforces_contests_cache(com.welrovan.hype.data.room.model.CodeforcesContestsCache).
              | Expected:
              |""".trimMargin() + _infoCodeforcesContestsCache + """
              |
              | Found:
              |""".trimMargin() + _existingCodeforcesContestsCache)
        }
        // codeforces_problems_cache has the same shape, with problemsJson as the payload.
        val _columnsCodeforcesProblemsCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCodeforcesProblemsCache.put("cacheKey", TableInfo.Column("cacheKey", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCodeforcesProblemsCache.put("problemsJson", TableInfo.Column("problemsJson", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCodeforcesProblemsCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCodeforcesProblemsCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCodeforcesProblemsCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCodeforcesProblemsCache: TableInfo = TableInfo("codeforces_problems_cache",
            _columnsCodeforcesProblemsCache, _foreignKeysCodeforcesProblemsCache,
            _indicesCodeforcesProblemsCache)
        val _existingCodeforcesProblemsCache: TableInfo =
            TableInfo.read(connection, "codeforces_problems_cache")
        if (!_infoCodeforcesProblemsCache.equals(_existingCodeforcesProblemsCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |codeforces_problems_cache(com.welrovan.hype.data.room.model.CodeforcesProblemsCache).
              | Expected:
              |""".trimMargin() + _infoCodeforcesProblemsCache + """
              |
              | Found:
              |""".trimMargin() + _existingCodeforcesProblemsCache)
        }
        // The three GitHub tables key on username again. github_user_cache reuses the payload
        // column name userJson from the Codeforces user table, which does not clash because
        // columns belong to their own table.
        val _columnsGithubUserCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGithubUserCache.put("username", TableInfo.Column("username", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGithubUserCache.put("userJson", TableInfo.Column("userJson", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGithubUserCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGithubUserCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGithubUserCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGithubUserCache: TableInfo = TableInfo("github_user_cache", _columnsGithubUserCache,
            _foreignKeysGithubUserCache, _indicesGithubUserCache)
        val _existingGithubUserCache: TableInfo = TableInfo.read(connection, "github_user_cache")
        if (!_infoGithubUserCache.equals(_existingGithubUserCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |github_user_cache(com.welrovan.hype.data.room.model.GitHubUserCache).
              | Expected:
              |""".trimMargin() + _infoGithubUserCache + """
              |
              | Found:
              |""".trimMargin() + _existingGithubUserCache)
        }
        // github_repos_cache has a username key and a reposJson payload.
        val _columnsGithubReposCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGithubReposCache.put("username", TableInfo.Column("username", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGithubReposCache.put("reposJson", TableInfo.Column("reposJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGithubReposCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGithubReposCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGithubReposCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGithubReposCache: TableInfo = TableInfo("github_repos_cache",
            _columnsGithubReposCache, _foreignKeysGithubReposCache, _indicesGithubReposCache)
        val _existingGithubReposCache: TableInfo = TableInfo.read(connection, "github_repos_cache")
        if (!_infoGithubReposCache.equals(_existingGithubReposCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |github_repos_cache(com.welrovan.hype.data.room.model.GitHubReposCache).
              | Expected:
              |""".trimMargin() + _infoGithubReposCache + """
              |
              | Found:
              |""".trimMargin() + _existingGithubReposCache)
        }
        // github_events_cache is checked last, so a mismatch here is reported only after all ten
        // earlier tables have matched.
        val _columnsGithubEventsCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGithubEventsCache.put("username", TableInfo.Column("username", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGithubEventsCache.put("eventsJson", TableInfo.Column("eventsJson", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGithubEventsCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGithubEventsCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGithubEventsCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGithubEventsCache: TableInfo = TableInfo("github_events_cache",
            _columnsGithubEventsCache, _foreignKeysGithubEventsCache, _indicesGithubEventsCache)
        val _existingGithubEventsCache: TableInfo = TableInfo.read(connection, "github_events_cache")
        if (!_infoGithubEventsCache.equals(_existingGithubEventsCache)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |github_events_cache(com.welrovan.hype.data.room.model.GitHubEventsCache).
              | Expected:
              |""".trimMargin() + _infoGithubEventsCache + """
              |
              | Found:
              |""".trimMargin() + _existingGithubEventsCache)
        }
        // Reached only when all eleven tables equal their expected descriptions. The null means
        // there is no mismatch message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Lists the eleven tables the tracker watches, so queries observing them are notified after
   * writes to them. Changes to a table left out here would not be reported. Both maps are empty
   * because the schema has no FTS shadow tables and no views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "leetcode_profile_cache",
        "leetcode_calendar_cache", "leetcode_daily_question_cache",
        "leetcode_contest_ranking_cache", "codeforces_user_cache", "codeforces_submissions_cache",
        "codeforces_contests_cache", "codeforces_problems_cache", "github_user_cache",
        "github_repos_cache", "github_events_cache")
  }

  /**
   * Deletes every row from the eleven tables but keeps the tables themselves. The false flag tells
   * Room there are no foreign keys to handle while deleting, which matches the empty foreign key
   * sets used in validation.
   */
  public override fun clearAllTables() {
    super.performClear(false, "leetcode_profile_cache", "leetcode_calendar_cache",
        "leetcode_daily_question_cache", "leetcode_contest_ranking_cache", "codeforces_user_cache",
        "codeforces_submissions_cache", "codeforces_contests_cache", "codeforces_problems_cache",
        "github_user_cache", "github_repos_cache", "github_events_cache")
  }

  /**
   * Maps the DAO interface to the converter classes its implementation reports needing. Room reads
   * this map when the database is built to check that each of those converters is available.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CacheDao::class, CacheDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist, so the set stays empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no migrations, and getDatabase adds none either. Any version change is therefore
   * handled by the destructive fallback, which discards cached data.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
      AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each call returns the single CacheDao_Impl held by the lazy field.
   */
  public override fun cacheDao(): CacheDao = _cacheDao.value
}
