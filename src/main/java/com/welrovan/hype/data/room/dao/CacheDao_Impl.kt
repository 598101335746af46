/*
 * Stores and reads cached JSON text for LeetCode, Codeforces and GitHub data in eleven SQLite
 * tables through Room. Each table holds a key, a JSON payload and a timestamp. Each table has four
 * operations: an INSERT OR REPLACE write, a lookup of one row by key, a delete of rows older than
 * a cutoff, and a delete of all rows. Writes go through insert adapters built once in the
 * constructor. Reads and deletes prepare a statement on each call, bind arguments, step it and
 * close it in finally. Every method suspends and runs on the one RoomDatabase in __db: writes run
 * inside a transaction, and reads run read-only without one.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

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

import kotlin.reflect.KClass

/**
 * Implements CacheDao on the given RoomDatabase. Construction only assigns fields and builds
 * adapter objects and opens no connection, so SQL first runs when a suspend method is called.
 */
public class CacheDao_Impl(
  __db: RoomDatabase,
) : CacheDao {
  /**
   * The one database passed to every performSuspending call. Methods get their connection from it
   * per call instead of keeping one in a field.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter for the profile table. It is the only adapter assigned in the first init block,
   * alongside __db.
   */
  private val __insertAdapterOfLeetCodeProfileCache: EntityInsertAdapter<LeetCodeProfileCache>
  /**
   * Kotlin runs property declarations and init blocks from top to bottom. This block must assign
   * __db and the profile adapter because their val declarations above have no initializer. The
   * other adapters are declared further down and are assigned in the second init block.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfLeetCodeProfileCache = object : EntityInsertAdapter<LeetCodeProfileCache>() {
      // INSERT OR REPLACE makes SQLite delete any existing row that breaks a uniqueness constraint
      // against the new values and then insert the new row. Writing the same entry again therefore
      // overwrites it instead of raising a constraint error. The three placeholders are filled by
      // bind in the listed column order.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `leetcode_profile_cache` (`username`,`profileJson`,`timestamp`) VALUES (?,?,?)"

      // Placeholder indexes start at 1 and follow the column list in createQuery: 1 is username, 2
      // is profileJson and 3 is timestamp. Reordering the columns in the query means renumbering
      // these binds.
      protected override fun bind(statement: SQLiteStatement, entity: LeetCodeProfileCache) {
        statement.bindText(1, entity.username)
        statement.bindText(2, entity.profileJson)
        // The stored timestamp is what clearExpiredLeetCodeProfiles compares against its cutoff,
        // so it must use the same unit the caller later passes as expiredTime.
        statement.bindLong(3, entity.timestamp)
      }
    }
  }

  /**
   * This field and the adapter fields after it have no initializer. They receive their objects in
   * the second init block, which runs during construction, before any DAO method can be called.
   */
  private val __insertAdapterOfLeetCodeCalendarCache: EntityInsertAdapter<LeetCodeCalendarCache>

  private val __insertAdapterOfLeetCodeDailyQuestionCache: EntityInsertAdapter<LeetCodeDailyQuestionCache>

  private val __insertAdapterOfLeetCodeContestRankingCache: EntityInsertAdapter<LeetCodeContestRankingCache>

  private val __insertAdapterOfCodeforcesUserCache: EntityInsertAdapter<CodeforcesUserCache>

  private val __insertAdapterOfCodeforcesSubmissionsCache: EntityInsertAdapter<CodeforcesSubmissionsCache>

  private val __insertAdapterOfCodeforcesContestsCache: EntityInsertAdapter<CodeforcesContestsCache>

  private val __insertAdapterOfCodeforcesProblemsCache: EntityInsertAdapter<CodeforcesProblemsCache>

  private val __insertAdapterOfGitHubUserCache: EntityInsertAdapter<GitHubUserCache>

  private val __insertAdapterOfGitHubReposCache: EntityInsertAdapter<GitHubReposCache>

  private val __insertAdapterOfGitHubEventsCache: EntityInsertAdapter<GitHubEventsCache>
  /**
   * Builds the ten remaining adapters. Each has the profile adapter's shape: a three-column INSERT
   * OR REPLACE with the key bound at 1, the JSON text at 2 and the timestamp as a long at 3.
   */
  init {
    this.__insertAdapterOfLeetCodeCalendarCache = object : EntityInsertAdapter<LeetCodeCalendarCache>() {
      // Calendar rows are keyed by username, like profile rows. A user's profile and calendar
      // therefore sit in separate tables and are replaced and expired independently.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `leetcode_calendar_cache` (`username`,`calendarJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LeetCodeCalendarCache) {
        statement.bindText(1, entity.username)
        statement.bindText(2, entity.calendarJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
    this.__insertAdapterOfLeetCodeDailyQuestionCache = object : EntityInsertAdapter<LeetCodeDailyQuestionCache>() {
      // Unlike the user-scoped tables, this table is keyed by the date text. The exact string
      // bound here must be the one later passed to getLeetCodeDailyQuestion, because the lookup
      // compares with = and does no date parsing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `leetcode_daily_question_cache` (`date`,`questionJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LeetCodeDailyQuestionCache) {
        statement.bindText(1, entity.date)
        statement.bindText(2, entity.questionJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
    // Each ranking is stored as one JSON text per username; no part of it is split into separate
    // columns.
    this.__insertAdapterOfLeetCodeContestRankingCache = object : EntityInsertAdapter<LeetCodeContestRankingCache>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `leetcode_contest_ranking_cache` (`username`,`rankingJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LeetCodeContestRankingCache) {
        statement.bindText(1, entity.username)
        statement.bindText(2, entity.rankingJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
    // The Codeforces user and submissions tables use a handle column as their key instead of
    // username. getCodeforcesUser and getCodeforcesSubmissions query that same column.
    this.__insertAdapterOfCodeforcesUserCache = object : EntityInsertAdapter<CodeforcesUserCache>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `codeforces_user_cache` (`handle`,`userJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CodeforcesUserCache) {
        statement.bindText(1, entity.handle)
        statement.bindText(2, entity.userJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
    this.__insertAdapterOfCodeforcesSubmissionsCache = object : EntityInsertAdapter<CodeforcesSubmissionsCache>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `codeforces_submissions_cache` (`handle`,`submissionsJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CodeforcesSubmissionsCache) {
        statement.bindText(1, entity.handle)
        statement.bindText(2, entity.submissionsJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
    // Contests and problems are stored under a cacheKey chosen by the caller instead of a user
    // identifier. getCodeforcesContests and getCodeforcesProblems take that string as their key
    // parameter.
    this.__insertAdapterOfCodeforcesContestsCache = object : EntityInsertAdapter<CodeforcesContestsCache>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `codeforces_contests_cache` (`cacheKey`,`contestsJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CodeforcesContestsCache) {
        statement.bindText(1, entity.cacheKey)
        statement.bindText(2, entity.contestsJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
    this.__insertAdapterOfCodeforcesProblemsCache = object : EntityInsertAdapter<CodeforcesProblemsCache>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `codeforces_problems_cache` (`cacheKey`,`problemsJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CodeforcesProblemsCache) {
        statement.bindText(1, entity.cacheKey)
        statement.bindText(2, entity.problemsJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
    // The GitHub tables are keyed by username. The user, repos and events payloads for one
    // username live in three separate rows, one per table.
    this.__insertAdapterOfGitHubUserCache = object : EntityInsertAdapter<GitHubUserCache>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `github_user_cache` (`username`,`userJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GitHubUserCache) {
        statement.bindText(1, entity.username)
        statement.bindText(2, entity.userJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
    this.__insertAdapterOfGitHubReposCache = object : EntityInsertAdapter<GitHubReposCache>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `github_repos_cache` (`username`,`reposJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GitHubReposCache) {
        statement.bindText(1, entity.username)
        statement.bindText(2, entity.reposJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
    this.__insertAdapterOfGitHubEventsCache = object : EntityInsertAdapter<GitHubEventsCache>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `github_events_cache` (`username`,`eventsJson`,`timestamp`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GitHubEventsCache) {
        statement.bindText(1, entity.username)
        statement.bindText(2, entity.eventsJson)
        statement.bindLong(3, entity.timestamp)
      }
    }
  }

  /**
   * The false and true arguments to performSuspending are the read-only and in-transaction flags,
   * so this write runs on a writable connection inside a transaction. The adapter prepares its
   * query on that connection, binds cache and executes it. An exception thrown inside propagates
   * to the caller of this suspend function.
   */
  public override suspend fun insertLeetCodeProfile(cache: LeetCodeProfileCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfLeetCodeProfileCache.insert(_connection, cache)
    }
  }

  /**
   * Same write path as insertLeetCodeProfile, but through the calendar adapter. The row it leaves
   * is what getLeetCodeCalendar reads back by username.
   */
  public override suspend fun insertLeetCodeCalendar(cache: LeetCodeCalendarCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfLeetCodeCalendarCache.insert(_connection, cache)
    }
  }

  /**
   * A second write for a date that already exists goes through INSERT OR REPLACE. Where date is
   * unique, the newer question replaces the older one instead of failing.
   */
  public override suspend fun insertLeetCodeDailyQuestion(cache: LeetCodeDailyQuestionCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfLeetCodeDailyQuestionCache.insert(_connection, cache)
    }
  }

  /**
   * Writes the ranking row through its own adapter. The whole rankingJson text is replaced on each
   * write, never merged with the previous one.
   */
  public override suspend fun insertLeetCodeContestRanking(cache: LeetCodeContestRankingCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfLeetCodeContestRankingCache.insert(_connection, cache)
    }
  }

  /**
   * Stores the user payload under cache.handle. That handle is the value getCodeforcesUser must be
   * given to find the row again.
   */
  public override suspend fun insertCodeforcesUser(cache: CodeforcesUserCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCodeforcesUserCache.insert(_connection, cache)
    }
  }

  /**
   * The submissions payload is stored under the same handle as the user row but in a different
   * table, so writing one leaves the other untouched.
   */
  public override suspend fun insertCodeforcesSubmissions(cache: CodeforcesSubmissionsCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCodeforcesSubmissionsCache.insert(_connection, cache)
    }
  }

  /**
   * Stores contests under cache.cacheKey. Any string the caller picks becomes the lookup key for
   * getCodeforcesContests.
   */
  public override suspend fun insertCodeforcesContests(cache: CodeforcesContestsCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCodeforcesContestsCache.insert(_connection, cache)
    }
  }

  /**
   * Mirrors insertCodeforcesContests for the problems table. Both tables can hold the same key
   * string without overwriting each other.
   */
  public override suspend fun insertCodeforcesProblems(cache: CodeforcesProblemsCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCodeforcesProblemsCache.insert(_connection, cache)
    }
  }

  /**
   * Writes the GitHub user payload in its own transaction. Callers that also write repos and
   * events get three separate transactions, not one combined unit.
   */
  public override suspend fun insertGitHubUser(cache: GitHubUserCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfGitHubUserCache.insert(_connection, cache)
    }
  }

  /**
   * Replaces or adds the repos row for cache.username. The timestamp written here decides when
   * clearExpiredGitHubRepos removes it.
   */
  public override suspend fun insertGitHubRepos(cache: GitHubReposCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfGitHubReposCache.insert(_connection, cache)
    }
  }

  /**
   * Final insert. Like the others, it hands a single entity to its adapter and returns nothing.
   */
  public override suspend fun insertGitHubEvents(cache: GitHubEventsCache) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfGitHubEventsCache.insert(_connection, cache)
    }
  }

  /**
   * Reads at most one cached profile. The statement runs read-only outside a transaction. A single
   * step() decides between building an entity and returning null, and the statement is closed on
   * every path out.
   */
  public override suspend fun getLeetCodeProfile(username: String): LeetCodeProfileCache? {
    // The username is bound as a parameter instead of being spliced into this SQL, so quotes or
    // other characters in it cannot change the query.
    val _sql: String = "SELECT * FROM leetcode_profile_cache WHERE username = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try/finally ties the prepared statement to this block. Every exit, including a throw from
      // getColumnIndexOrThrow, reaches close.
      try {
        // Parameter positions start at 1, matching the single ? in _sql.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, username)
        // Column positions are looked up by name in the result of SELECT *, so the mapping holds
        // even if the table orders its columns differently. A missing column throws instead of
        // reading the wrong value.
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfProfileJson: Int = getColumnIndexOrThrow(_stmt, "profileJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: LeetCodeProfileCache?
        if (_stmt.step()) {
          // step() returned true, so the statement sits on the first matching row. getText and
          // getLong read that row through the indexes found above.
          _result = LeetCodeProfileCache(
            username = _stmt.getText(_columnIndexOfUsername),
            profileJson = _stmt.getText(_columnIndexOfProfileJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          // No row matched, for example on an empty table or a username never inserted, so the
          // caller gets null instead of an exception.
          _result = null
        }
        _result
      } finally {
        // Closing releases the prepared statement. Only one step() ran, so if several rows
        // matched, the rest are discarded unread.
        _stmt.close()
      }
    }
  }

  /**
   * Same lookup shape as getLeetCodeProfile, against the calendar table. A null result means no
   * row for that username, whether it was never cached or was removed by
   * clearExpiredLeetCodeCalendars or clearAllLeetCodeCalendars.
   */
  public override suspend fun getLeetCodeCalendar(username: String): LeetCodeCalendarCache? {
    val _sql: String = "SELECT * FROM leetcode_calendar_cache WHERE username = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, username)
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfCalendarJson: Int = getColumnIndexOrThrow(_stmt, "calendarJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: LeetCodeCalendarCache?
        if (_stmt.step()) {
          _result = LeetCodeCalendarCache(
            username = _stmt.getText(_columnIndexOfUsername),
            calendarJson = _stmt.getText(_columnIndexOfCalendarJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up by exact text equality on date. If rows are stored under one date string, a query
   * with a differently formatted string for the same day finds nothing and returns null.
   */
  public override suspend fun getLeetCodeDailyQuestion(date: String): LeetCodeDailyQuestionCache? {
    val _sql: String = "SELECT * FROM leetcode_daily_question_cache WHERE date = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfQuestionJson: Int = getColumnIndexOrThrow(_stmt, "questionJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: LeetCodeDailyQuestionCache?
        if (_stmt.step()) {
          _result = LeetCodeDailyQuestionCache(
            date = _stmt.getText(_columnIndexOfDate),
            questionJson = _stmt.getText(_columnIndexOfQuestionJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns rankingJson exactly as stored; any parsing of that text happens outside this method.
   */
  public override suspend fun getLeetCodeContestRanking(username: String): LeetCodeContestRankingCache? {
    val _sql: String = "SELECT * FROM leetcode_contest_ranking_cache WHERE username = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, username)
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfRankingJson: Int = getColumnIndexOrThrow(_stmt, "rankingJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: LeetCodeContestRankingCache?
        if (_stmt.step()) {
          _result = LeetCodeContestRankingCache(
            username = _stmt.getText(_columnIndexOfUsername),
            rankingJson = _stmt.getText(_columnIndexOfRankingJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds handle at position 1 and maps the handle, userJson and timestamp columns into a
   * CodeforcesUserCache. It returns null when no row has that handle.
   */
  public override suspend fun getCodeforcesUser(handle: String): CodeforcesUserCache? {
    val _sql: String = "SELECT * FROM codeforces_user_cache WHERE handle = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, handle)
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfUserJson: Int = getColumnIndexOrThrow(_stmt, "userJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: CodeforcesUserCache?
        if (_stmt.step()) {
          _result = CodeforcesUserCache(
            handle = _stmt.getText(_columnIndexOfHandle),
            userJson = _stmt.getText(_columnIndexOfUserJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The returned timestamp is the one stored at insert time. A caller can use it to judge how old
   * the submissions are before clearExpiredCodeforcesSubmissions removes the row.
   */
  public override suspend fun getCodeforcesSubmissions(handle: String): CodeforcesSubmissionsCache? {
    val _sql: String = "SELECT * FROM codeforces_submissions_cache WHERE handle = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, handle)
        val _columnIndexOfHandle: Int = getColumnIndexOrThrow(_stmt, "handle")
        val _columnIndexOfSubmissionsJson: Int = getColumnIndexOrThrow(_stmt, "submissionsJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: CodeforcesSubmissionsCache?
        if (_stmt.step()) {
          _result = CodeforcesSubmissionsCache(
            handle = _stmt.getText(_columnIndexOfHandle),
            submissionsJson = _stmt.getText(_columnIndexOfSubmissionsJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The parameter is named key but is compared with the cacheKey column. It must be the same
   * string given as cacheKey when the entry was inserted.
   */
  public override suspend fun getCodeforcesContests(key: String): CodeforcesContestsCache? {
    val _sql: String = "SELECT * FROM codeforces_contests_cache WHERE cacheKey = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
        val _columnIndexOfContestsJson: Int = getColumnIndexOrThrow(_stmt, "contestsJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: CodeforcesContestsCache?
        if (_stmt.step()) {
          _result = CodeforcesContestsCache(
            cacheKey = _stmt.getText(_columnIndexOfCacheKey),
            contestsJson = _stmt.getText(_columnIndexOfContestsJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same as getCodeforcesContests, but on the problems table. A key present in the contests table
   * does not make this lookup succeed.
   */
  public override suspend fun getCodeforcesProblems(key: String): CodeforcesProblemsCache? {
    val _sql: String = "SELECT * FROM codeforces_problems_cache WHERE cacheKey = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        val _columnIndexOfCacheKey: Int = getColumnIndexOrThrow(_stmt, "cacheKey")
        val _columnIndexOfProblemsJson: Int = getColumnIndexOrThrow(_stmt, "problemsJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: CodeforcesProblemsCache?
        if (_stmt.step()) {
          _result = CodeforcesProblemsCache(
            cacheKey = _stmt.getText(_columnIndexOfCacheKey),
            problemsJson = _stmt.getText(_columnIndexOfProblemsJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the GitHub user row for username. The JSON comes back as text and is not checked or
   * decoded here.
   */
  public override suspend fun getGitHubUser(username: String): GitHubUserCache? {
    val _sql: String = "SELECT * FROM github_user_cache WHERE username = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, username)
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfUserJson: Int = getColumnIndexOrThrow(_stmt, "userJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: GitHubUserCache?
        if (_stmt.step()) {
          _result = GitHubUserCache(
            username = _stmt.getText(_columnIndexOfUsername),
            userJson = _stmt.getText(_columnIndexOfUserJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only one row per username is read back, so the full repository data must fit in a single
   * reposJson text.
   */
  public override suspend fun getGitHubRepos(username: String): GitHubReposCache? {
    val _sql: String = "SELECT * FROM github_repos_cache WHERE username = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, username)
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfReposJson: Int = getColumnIndexOrThrow(_stmt, "reposJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: GitHubReposCache?
        if (_stmt.step()) {
          _result = GitHubReposCache(
            username = _stmt.getText(_columnIndexOfUsername),
            reposJson = _stmt.getText(_columnIndexOfReposJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like the other getters, this reads a single row. The whole event data for a username is
   * therefore held in one eventsJson text, not one row per event.
   */
  public override suspend fun getGitHubEvents(username: String): GitHubEventsCache? {
    val _sql: String = "SELECT * FROM github_events_cache WHERE username = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, username)
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfEventsJson: Int = getColumnIndexOrThrow(_stmt, "eventsJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: GitHubEventsCache?
        if (_stmt.step()) {
          _result = GitHubEventsCache(
            username = _stmt.getText(_columnIndexOfUsername),
            eventsJson = _stmt.getText(_columnIndexOfEventsJson),
            timestamp = _stmt.getLong(_columnIndexOfTimestamp),
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes profile rows whose timestamp is strictly below expiredTime, inside a writable
   * transaction. With expiredTime 1000, a row stamped 999 is removed and rows stamped 1000 or 1001
   * stay. Deleting zero rows is not an error.
   */
  public override suspend fun clearExpiredLeetCodeProfiles(expiredTime: Long): Unit {
    // The comparison is only meaningful if expiredTime uses the same unit as the timestamps
    // written by insertLeetCodeProfile.
    val _sql: String = "DELETE FROM leetcode_profile_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        // A DELETE yields no result rows, so one step() runs it to completion. Its return value is
        // ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same strict less-than rule for calendars. A cutoff of 0 removes only rows with negative
   * timestamps. A cutoff of Long.MAX_VALUE removes every row except one stamped exactly
   * Long.MAX_VALUE.
   */
  public override suspend fun clearExpiredLeetCodeCalendars(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM leetcode_calendar_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Expiry here goes by the write timestamp, not the date key. A question for an old date stays
   * until its timestamp falls below the cutoff.
   */
  public override suspend fun clearExpiredLeetCodeDailyQuestions(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM leetcode_daily_question_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only the contest ranking table is touched. Each table has its own expiry method, so pruning
   * every cache takes all eleven calls.
   */
  public override suspend fun clearExpiredLeetCodeContestRankings(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM leetcode_contest_ranking_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes Codeforces user rows written before expiredTime. Submissions for the same handle live
   * in another table and need clearExpiredCodeforcesSubmissions.
   */
  public override suspend fun clearExpiredCodeforcesUsers(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM codeforces_user_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Each call is its own transaction. If the delete throws, the submissions table is left as it
   * was before the call.
   */
  public override suspend fun clearExpiredCodeforcesSubmissions(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM codeforces_submissions_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Contests are expired by timestamp regardless of their cacheKey, so every key written before
   * the cutoff goes at once.
   */
  public override suspend fun clearExpiredCodeforcesContests(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM codeforces_contests_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same cutoff rule for problems. Rows written exactly at expiredTime survive this call.
   */
  public override suspend fun clearExpiredCodeforcesProblems(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM codeforces_problems_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Prunes GitHub user rows older than the cutoff. After this, getGitHubUser returns null for
   * those usernames.
   */
  public override suspend fun clearExpiredGitHubUsers(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM github_user_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Repos rows are removed on the same strict comparison. A repeated call with the same cutoff
   * finds nothing more to delete.
   */
  public override suspend fun clearExpiredGitHubRepos(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM github_repos_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Last expiry method, for the events table. Like the others, it binds one long and steps once.
   */
  public override suspend fun clearExpiredGitHubEvents(expiredTime: Long): Unit {
    val _sql: String = "DELETE FROM github_events_cache WHERE timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, expiredTime)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the profile table with an unconditional DELETE in a writable transaction. Afterwards
   * getLeetCodeProfile returns null for every username until a new insert.
   */
  public override suspend fun clearAllLeetCodeProfiles(): Unit {
    val _sql: String = "DELETE FROM leetcode_profile_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No WHERE clause and no bound argument, so nothing is bound before step().
   */
  public override suspend fun clearAllLeetCodeCalendars(): Unit {
    val _sql: String = "DELETE FROM leetcode_calendar_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every cached daily question, whatever its date or timestamp.
   */
  public override suspend fun clearAllLeetCodeDailyQuestions(): Unit {
    val _sql: String = "DELETE FROM leetcode_daily_question_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Wipes all contest rankings; the other LeetCode tables are left as they were.
   */
  public override suspend fun clearAllLeetCodeContestRankings(): Unit {
    val _sql: String = "DELETE FROM leetcode_contest_ranking_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears Codeforces user rows only. Submissions, contests and problems each have their own
   * clearAll method.
   */
  public override suspend fun clearAllCodeforcesUsers(): Unit {
    val _sql: String = "DELETE FROM codeforces_user_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every submissions row. Calling it on an already empty table simply deletes zero rows.
   */
  public override suspend fun clearAllCodeforcesSubmissions(): Unit {
    val _sql: String = "DELETE FROM codeforces_submissions_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes contests stored under every cacheKey.
   */
  public override suspend fun clearAllCodeforcesContests(): Unit {
    val _sql: String = "DELETE FROM codeforces_contests_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes problems stored under every cacheKey, leaving the contests table intact.
   */
  public override suspend fun clearAllCodeforcesProblems(): Unit {
    val _sql: String = "DELETE FROM codeforces_problems_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Drops all GitHub user rows. Repos and events rows for the same usernames remain.
   */
  public override suspend fun clearAllGitHubUsers(): Unit {
    val _sql: String = "DELETE FROM github_user_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the repos table in its own transaction.
   */
  public override suspend fun clearAllGitHubRepos(): Unit {
    val _sql: String = "DELETE FROM github_repos_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the events table. As with every other clear method here, the row count is neither read
   * nor returned.
   */
  public override suspend fun clearAllGitHubEvents(): Unit {
    val _sql: String = "DELETE FROM github_events_cache"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the type converter classes this DAO relies on.
   */
  public companion object {
    /**
     * Empty, because every column is bound and read directly as text or long, which
     * SQLiteStatement handles without conversion.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
