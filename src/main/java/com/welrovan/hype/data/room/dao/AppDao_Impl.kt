/*
 * Maps the AppDao interface onto the Room-managed `apps` table, turning each DAO call into SQL run
 * on a connection taken from the RoomDatabase in __db. Writes go through performSuspending in a
 * write transaction. One-shot reads use performSuspending or performBlocking, read-only and
 * outside a transaction. Observed lists use createFlow, which reruns its query after Room records
 * a change to `apps`. Each public method hands its SQL to a companion helper that prepares a
 * statement, binds arguments by 1-based position, steps it, maps rows into AppEntity and closes
 * the statement in a finally block. Whole-entity writes use three adapters built once in init, and
 * several companion helpers share names with the DAO methods and are picked by their parameter
 * lists.
 */
package com.welrovan.hype.`data`.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.`data`.room.model.AppEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The instance keeps no cached rows. Every call reads or writes the database through __db. Its
 * other fields are the three statement adapters, which are assigned once in init and never
 * reassigned afterwards.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ConvertToStringTemplate", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
public class AppDao_Impl(
  __db: RoomDatabase,
) : AppDao {
  /**
   * This is the database every call is routed through. performSuspending, performBlocking,
   * createFlow and performInTransactionSuspending each take it to obtain a connection and, where
   * the flags ask for it, to wrap the work in a transaction.
   */
  private val __db: RoomDatabase

  /**
   * This adapter holds the INSERT OR REPLACE statement and its bind step. It is used by upsertApp,
   * upsertAll and the companion's runUpsertApp. Its bind order must stay in step with the column
   * list returned by createQuery.
   */
  private val __insertAdapterOfAppEntity: EntityInsertAdapter<AppEntity>

  /**
   * This adapter deletes one row per entity, matched by packageName and userSerial. deleteApp
   * reaches it through the companion's runDeleteApp, which takes the DAO instance because this
   * field is private to the class.
   */
  private val __deleteAdapterOfAppEntity: EntityDeleteOrUpdateAdapter<AppEntity>

  /**
   * This adapter applies a DrawerOrderUpdate as an UPDATE of drawerOrder alone, leaving every
   * other column of the matched row untouched. updateDrawerOrders uses it to write a whole batch
   * in one call.
   */
  private val __updateAdapterOfDrawerOrderUpdateAsAppEntity: EntityDeleteOrUpdateAdapter<DrawerOrderUpdate>

  /**
   * Stores the constructor's database and creates the adapters once. Each adapter only supplies
   * SQL text and a bind step. The statement itself is prepared later, against whatever connection
   * the calling method receives.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfAppEntity = object : EntityInsertAdapter<AppEntity>() {
      // When the new row collides with an existing row on a uniqueness constraint of `apps`,
      // SQLite deletes the old row and inserts this one. All 22 columns then take the entity's
      // values, so no earlier column content survives an upsert.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `apps` (`packageName`,`userSerial`,`appName`,`isFocusMode`,`isBlocked`,`isLimited`,`isHidden`,`isPinned`,`frictionDelay`,`usage`,`inCircle`,`folder`,`userName`,`isIgnored`,`isSystemApp`,`isWorkProfile`,`categories`,`isClonedApp`,`isNew`,`openCount`,`isMusic`,`drawerOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the entity in the same order as the column list, from index 1 (packageName) to index
      // 22 (drawerOrder). Most columns are integers, so shifting one index would silently write a
      // value into its neighbour's column instead of failing.
      protected override fun bind(statement: SQLiteStatement, entity: AppEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
        statement.bindText(3, entity.appName)
        // Booleans are stored as integers, true as 1 and false as 0. Every reader in the companion
        // turns any nonzero value back into true.
        val _tmp: Int = if (entity.isFocusMode) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        // isLimited is an Int, not a Boolean, so it is bound unchanged. updateLimitStatus writes a
        // minute count into this column, and getLimitedApps selects rows where it is nonzero.
        statement.bindLong(6, entity.isLimited.toLong())
        val _tmp_2: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        statement.bindLong(9, entity.frictionDelay.toLong())
        // usage is already a Long and is bound without conversion. An upsert replaces whatever
        // total updateUsage stored earlier with the value the entity carries.
        statement.bindLong(10, entity.usage)
        // The entity's radialOrder property goes into the inCircle column, which the readers pass
        // back as the eleventh constructor argument. A value of 0 keeps the app out of
        // getRadialApps and getRadialAppsSnapshot, because both filter on inCircle > 0.
        statement.bindLong(11, entity.radialOrder.toLong())
        statement.bindText(12, entity.folder)
        // userName is the only nullable column bound here. A null is written as SQL NULL, so
        // COALESCE(userName, appName) in the name-ordered queries falls back to appName for that
        // row.
        val _tmpUserName: String? = entity.userName
        if (_tmpUserName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpUserName)
        }
        val _tmp_4: Int = if (entity.isIgnored) 1 else 0
        statement.bindLong(14, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isSystemApp) 1 else 0
        statement.bindLong(15, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isWorkProfile) 1 else 0
        statement.bindLong(16, _tmp_6.toLong())
        // categories is a single text value per row. getAppsInCategory searches inside it with
        // LIKE, so whatever separator callers put between names stays inside this one column.
        statement.bindText(17, entity.categories)
        val _tmp_7: Int = if (entity.isClonedApp) 1 else 0
        statement.bindLong(18, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.isNew) 1 else 0
        statement.bindLong(19, _tmp_8.toLong())
        // openCount is taken from the entity, so an upsert overwrites any count that
        // incrementOpenCount built up in SQL with the number the entity holds.
        statement.bindLong(20, entity.openCount.toLong())
        val _tmp_9: Int = if (entity.isMusic) 1 else 0
        statement.bindLong(21, _tmp_9.toLong())
        // drawerOrder is bound last, at index 22, matching the final column name and the final
        // placeholder of the insert.
        statement.bindLong(22, entity.drawerOrder.toLong())
      }
    }
    // Only the two key columns are bound, so the rest of the entity passed to deleteApp is
    // ignored. An entity with no matching row deletes nothing and raises no error.
    this.__deleteAdapterOfAppEntity = object : EntityDeleteOrUpdateAdapter<AppEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `apps` WHERE `packageName` = ? AND `userSerial` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
      }
    }
    // With UPDATE OR ABORT, a constraint violation stops the failing statement and undoes its own
    // changes. updateDrawerOrders runs inside a transaction, so the exception that follows also
    // rolls back the earlier updates of the batch.
    this.__updateAdapterOfDrawerOrderUpdateAsAppEntity = object : EntityDeleteOrUpdateAdapter<DrawerOrderUpdate>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `apps` SET `drawerOrder` = ? WHERE `packageName` = ? AND `userSerial` = ?"

      // The bind order follows the SQL rather than the fields of DrawerOrderUpdate. The new
      // drawerOrder fills the SET placeholder, then packageName and userSerial fill the WHERE
      // clause. An update whose key matches no row changes nothing.
      protected override fun bind(statement: SQLiteStatement, entity: DrawerOrderUpdate) {
        statement.bindLong(1, entity.drawerOrder.toLong())
        statement.bindText(2, entity.packageName)
        statement.bindLong(3, entity.userSerial)
      }
    }
  }

  /**
   * Writes one entity through the replacing insert, inside a write transaction (read-only false,
   * in-transaction true). A second call with the same key overwrites the whole row, including
   * openCount and usage, with what the entity holds.
   */
  public override suspend fun upsertApp(app: AppEntity) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAppEntity.insert(_connection, app)
    }
  }

  /**
   * Inserts the list in order within one transaction, so either every row lands or, if one insert
   * throws, none do. When two entries share a key, the later one replaces the earlier. An empty
   * list writes nothing.
   */
  public override suspend fun upsertAll(apps: List<AppEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAppEntity.insert(_connection, apps)
    }
  }

  /**
   * Inside this lambda, this is the DAO instance. It is passed to runDeleteApp so the companion
   * can reach the private delete adapter.
   */
  public override suspend fun deleteApp(app: AppEntity) {
    return performSuspending(__db, false, true) { _connection ->
      runDeleteApp(this, app, _connection)
    }
  }

  /**
   * Has the same effect as deleteApp but takes the key directly and runs inline SQL instead of the
   * adapter, so callers do not need an AppEntity.
   */
  public override suspend fun deleteByPackageNameAndUser(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true) { _connection ->
      runDeleteByPackageNameAndUser(packageName, userSerial, _connection)
    }
  }

  /**
   * Returns a cold Flow that runs runGetPinnedApps when collected. Room tracks invalidation per
   * table, so the query reruns after any write to `apps`, even one that leaves pinned rows
   * unchanged.
   */
  public override fun getPinnedApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      runGetPinnedApps(_connection)
    }
  }

  /**
   * A blocking read of every row ordered by display name. performBlocking runs it read-only,
   * outside a transaction, and holds the calling thread until the list is built.
   */
  public override fun getApps(): List<AppEntity> {
    return performBlocking(__db, true, false) { _connection ->
      runGetApps(_connection)
    } as List<AppEntity>
  }

  /**
   * The call inside the lambda resolves to the companion's getMaxRadialOrder(SQLiteConnection),
   * chosen by its parameter list. It returns the largest inCircle across all rows, hidden rows
   * included, or 0 when there is none. For example, inCircle values 0, 2 and 5 give 5.
   */
  public override suspend fun getMaxRadialOrder(): Int {
    return performSuspending(__db, true, false) { _connection ->
      getMaxRadialOrder(_connection)
    }
  }

  /**
   * Counts every row through COUNT(*), including hidden and ignored ones, so the number can exceed
   * the length of any filtered list.
   */
  public override suspend fun getAppCount(): Int {
    return performSuspending(__db, true, false) { _connection ->
      runGetAppCount(_connection)
    }
  }

  // The transactional methods run the interface's default implementation inside one transaction.
  public override suspend fun compactRadialOrders() {
    // super@AppDao_Impl selects the interface's default body. If that body throws, the transaction
    // is rolled back, so none of the writes it made before the failure remain.
    return performInTransactionSuspending(__db) {
      super@AppDao_Impl.compactRadialOrders()
    }
  }

  /**
   * Observed list of rows with isFocusMode = 1, ordered by display name. Hidden and ignored rows
   * are not filtered out.
   */
  public override fun getFocusModeApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      runGetFocusModeApps(_connection)
    }
  }

  /**
   * Resolves to the companion overload that takes only a connection and supplies SQL with
   * isLimited != 0. Any nonzero minute value counts as limited, and hidden rows are included.
   */
  public override fun getLimitedApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      getLimitedApps(_connection)
    }
  }

  /**
   * Observed radial list of rows with inCircle > 0 that are not hidden, sorted by inCircle and
   * then by display name. Two rows at position 1 appear alphabetically, both before a row at
   * position 2.
   */
  public override fun getRadialApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      runGetRadialApps(_connection)
    }
  }

  /**
   * Observed rows with isMusic = 1. toggleMusicStatus flips that flag, and each flip causes this
   * Flow to rerun its query.
   */
  public override fun getMusicApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      getMusicApps(_connection)
    }
  }

  /**
   * Each pair is a packageName and a userSerial. The interface's default body does the work inside
   * one transaction, so other connections never see the positions half-updated.
   */
  public override suspend fun reorderRadialApps(apps: List<Pair<String, Long>>) {
    return performInTransactionSuspending(__db) {
      super@AppDao_Impl.reorderRadialApps(apps)
    }
  }

  public override suspend fun toggleRadialStatus(packageName: String, userSerial: Long) {
    return performInTransactionSuspending(__db) {
      super@AppDao_Impl.toggleRadialStatus(packageName, userSerial)
    }
  }

  public override suspend fun addRadialStatus(packageName: String, userSerial: Long) {
    return performInTransactionSuspending(__db) {
      super@AppDao_Impl.addRadialStatus(packageName, userSerial)
    }
  }

  public override suspend fun removeRadialStatus(packageName: String, userSerial: Long) {
    return performInTransactionSuspending(__db) {
      super@AppDao_Impl.removeRadialStatus(packageName, userSerial)
    }
  }

  /**
   * One-shot suspend read of the radial rows. Unlike getRadialApps, it keeps hidden rows, so
   * callers working over positions see every occupied inCircle value.
   */
  public override suspend fun getRadialAppsSnapshot(): List<AppEntity> {
    return performSuspending(__db, true, false) { _connection ->
      runGetRadialAppsSnapshot(_connection)
    }
  }

  /**
   * The SQL is passed inline here rather than through a run* entry point. It drops hidden and
   * ignored rows and orders the rest by COALESCE(userName, appName) without regard to ASCII case.
   */
  public override fun getDrawerApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      getDrawerApps("SELECT * FROM apps WHERE isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", _connection)
    }
  }

  /**
   * The call resolves to the companion getWorkApps(SQLiteConnection), which supplies the
   * work-profile query: not hidden, not ignored, ordered by display name.
   */
  public override fun getWorkApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      getWorkApps(_connection)
    }
  }

  /**
   * The call resolves to the companion overload that selects isHidden = 1. It is the complement of
   * the hidden filter used by the drawer, personal, work and search lists.
   */
  public override fun getHiddenApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      getHiddenApps(_connection)
    }
  }

  /**
   * Observed list of rows with isBlocked = 1, whether or not they are hidden or ignored.
   */
  public override fun getBlockedApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      runGetBlockedApps(_connection)
    }
  }

  /**
   * Blocking read of work-profile rows by descending usage, cut to limit rows. Hidden and ignored
   * rows are not filtered out. SQLite treats a negative LIMIT as no limit and a LIMIT of 0 as an
   * empty result.
   */
  public override fun getTopWorkAppsByUsage(limit: Int): List<AppEntity> {
    return performBlocking(__db, true, false) { _connection ->
      runGetTopWorkAppsByUsage(limit, _connection)
    } as List<AppEntity>
  }

  /**
   * Same as the work variant but for rows with isWorkProfile = 0. Rows with equal usage come back
   * in no guaranteed order.
   */
  public override fun getTopPersonalAppsByUsage(limit: Int): List<AppEntity> {
    return performBlocking(__db, true, false) { _connection ->
      runGetTopPersonalAppsByUsage(limit, _connection)
    } as List<AppEntity>
  }

  /**
   * Ranks the whole table by usage and keeps the first limit rows. For example, limit 2 over
   * usages 10, 70 and 40 returns the rows with 70 and 40.
   */
  public override fun getTopAppsByUsage(limit: Int): List<AppEntity> {
    return performBlocking(__db, true, false) { _connection ->
      runGetTopAppsByUsage(limit, _connection)
    } as List<AppEntity>
  }

  /**
   * Returns null, not 0, when no work-profile row exists, because SQL SUM over no rows is NULL.
   * For example, work usages of 100 and 250 give 350.
   */
  public override fun getTotalWorkUsage(): Long? {
    return performBlocking(__db, true, false) { _connection ->
      runGetTotalWorkUsage(_connection)
    } as Long?
  }

  /**
   * Personal-profile total, taken as the SUM of usage over rows with isWorkProfile = 0. It is null
   * only when no such row exists.
   */
  public override fun getTotalPersonalUsage(): Long? {
    return performBlocking(__db, true, false) { _connection ->
      runGetTotalPersonalUsage(_connection)
    } as Long?
  }

  /**
   * The call resolves to the companion getTotalUsage(SQLiteConnection), which sums usage over
   * every row. The result is null only when the table is empty, and 0 after resetAllUsage when
   * rows exist.
   */
  public override fun getTotalUsage(): Long? {
    return performBlocking(__db, true, false) { _connection ->
      getTotalUsage(_connection)
    } as Long?
  }

  /**
   * Inline SQL for personal rows: not work-profile, not hidden, not ignored, ordered by display
   * name.
   */
  public override fun getPersonalApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      getPersonalApps("SELECT * FROM apps WHERE isWorkProfile = 0 AND isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", _connection)
    }
  }

  /**
   * Excludes only hidden rows, so ignored apps stay searchable even though the drawer, personal
   * and work lists drop them.
   */
  public override fun getSearchableApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      runGetSearchableApps(_connection)
    }
  }

  /**
   * Lists rows with isNew = 1 that are not hidden. markAppAsOpened clears isNew, which drops the
   * row from the next emission.
   */
  public override fun getNewApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      runGetNewApps(_connection)
    }
  }

  /**
   * The increment happens inside SQL as openCount + 1, so two calls add two even when made back to
   * back. A count of 4 becomes 5. A key with no row changes nothing.
   */
  public override suspend fun incrementOpenCount(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true) { _connection ->
      runIncrementOpenCount(packageName, userSerial, _connection)
    }
  }

  /**
   * Overwrites usage with the given value rather than adding to it. The companion helper takes
   * usage before packageName, so the argument order here differs from this method's own parameter
   * order.
   */
  public override suspend fun updateUsage(
    packageName: String,
    userSerial: Long,
    usage: Long,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      updateUsage(usage, packageName, userSerial, _connection)
    }
  }

  /**
   * Stores the new name in userName, which every name-ordered query prefers over appName. Renaming
   * therefore moves the app within those lists, while appName itself stays unchanged.
   */
  public override suspend fun updateRename(
    packageName: String,
    userSerial: Long,
    rename: String,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      runUpdateRename(rename, packageName, userSerial, _connection)
    }
  }

  /**
   * Writes the folder name as given. getAppsForFolder later matches it with =, so only the same
   * text, under the column's collation, finds the app again.
   */
  public override suspend fun setAppFolder(
    packageName: String,
    userSerial: Long,
    folderName: String,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      runSetAppFolder(folderName, packageName, userSerial, _connection)
    }
  }

  /**
   * Observed list of every row, hidden and ignored included, ordered by display name.
   */
  public override fun getAllApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      getAllApps("SELECT * FROM apps ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", _connection)
    }
  }

  /**
   * The Boolean is converted to 1 or 0 in the companion helper. The run* helper takes packageName,
   * then the flag, then userSerial.
   */
  public override suspend fun updateSystemFlag(
    packageName: String,
    userSerial: Long,
    isSystem: Boolean,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      runUpdateSystemFlag(packageName, isSystem, userSerial, _connection)
    }
  }

  /**
   * The call resolves to the companion overload that supplies UPDATE ... SET isHidden = NOT
   * isHidden. NOT turns 0 into 1 and any nonzero value into 0, so each call flips visibility in
   * every hidden-filtered list.
   */
  public override suspend fun toggleHiddenStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true) { _connection ->
      toggleHiddenStatus(packageName, userSerial, _connection)
    }
  }

  /**
   * Toggles isMusic the same way, so calling it twice restores a 0 or 1 value to where it started.
   */
  public override suspend fun toggleMusicStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true) { _connection ->
      runToggleMusicStatus(packageName, userSerial, _connection)
    }
  }

  /**
   * Sets isNew to 0 for the key with inline SQL. Running it again on an already opened app leaves
   * the row as it is.
   */
  public override suspend fun markAppAsOpened(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true) { _connection ->
      markAppAsOpened("UPDATE apps SET isNew = 0 WHERE packageName = ? AND userSerial = ?", packageName, userSerial, _connection)
    }
  }

  /**
   * Runs the same query as getApp. Both return null when no row matches and at most one entity,
   * because the SQL ends in LIMIT 1.
   */
  public override suspend fun getAppByPackageAndUserAsync(packageName: String, userSerial: Long):
      AppEntity? {
    return performSuspending(__db, true, false) { _connection ->
      getAppByPackageAndUserAsync(packageName, userSerial, _connection)
    }
  }

  /**
   * Suspend lookup by key through runGetApp. The read is read-only and outside a transaction, so a
   * write committed just before the call is visible.
   */
  public override suspend fun getApp(packageName: String, userSerial: Long): AppEntity? {
    return performSuspending(__db, true, false) { _connection ->
      runGetApp(packageName, userSerial, _connection)
    }
  }

  /**
   * The minute count goes straight into isLimited, so passing 0 removes the app from
   * getLimitedApps. The run* helper takes packageName, then the limit, then userSerial.
   */
  public override suspend fun updateLimitStatus(
    packageName: String,
    userSerial: Long,
    limitInMinutes: Int,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      runUpdateLimitStatus(packageName, limitInMinutes, userSerial, _connection)
    }
  }

  /**
   * Writes frictionDelay exactly as passed. No range check is applied here, so negative or very
   * large values are stored as given.
   */
  public override suspend fun updateFriction(
    packageName: String,
    userSerial: Long,
    friction: Int,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      runUpdateFriction(packageName, friction, userSerial, _connection)
    }
  }

  /**
   * Toggles isPinned with NOT rather than setting a value, so each call flips the pin. Calling it
   * twice restores the original state.
   */
  public override suspend fun updatePinStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true) { _connection ->
      runUpdatePinStatus(packageName, userSerial, _connection)
    }
  }

  /**
   * Toggles isFocusMode with NOT. Its outcome depends on the stored value, so callers cannot
   * request a specific state through this method.
   */
  public override suspend fun updateFocusModeStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true) { _connection ->
      runUpdateFocusModeStatus(packageName, userSerial, _connection)
    }
  }

  /**
   * Unlike the toggles, this sets isBlocked to the given Boolean, so repeating the call with the
   * same value changes nothing.
   */
  public override suspend fun updateBlockStatus(
    packageName: String,
    userSerial: Long,
    isBlocked: Boolean,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      runUpdateBlockStatus(packageName, isBlocked, userSerial, _connection)
    }
  }

  /**
   * Toggles isIgnored. Ignored rows leave the drawer, personal, work and category lists but stay
   * in search results.
   */
  public override suspend fun updateIgnoreStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true) { _connection ->
      updateIgnoreStatus(packageName, userSerial, _connection)
    }
  }

  /**
   * Writes inCircle directly. A value of 0 takes the app out of both radial queries, and the call
   * resolves to the companion updateRadialOrder with four parameters.
   */
  public override suspend fun updateRadialOrder(
    packageName: String,
    userSerial: Long,
    radialOrder: Int,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      updateRadialOrder(packageName, radialOrder, userSerial, _connection)
    }
  }

  /**
   * Applies every DrawerOrderUpdate in one write transaction. An empty list issues no UPDATE, and
   * a failure in any element rolls back the whole batch.
   */
  public override suspend fun updateDrawerOrders(updates: List<DrawerOrderUpdate>) {
    return performSuspending(__db, false, true) { _connection ->
      updateDrawerOrders(this, updates, _connection)
    }
  }

  /**
   * Matches category anywhere inside the categories text, so 'Game' also finds rows whose
   * categories contain 'Games' or 'VideoGame'. Hidden and ignored rows are excluded.
   */
  public override fun getAppsInCategory(category: String): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      runGetAppsInCategory(_connection, category)
    }
  }

  /**
   * The call resolves to the companion getAppsForFolder(SQLiteConnection, String). Unlike the
   * category query, the folder comparison is an exact = match, and hidden rows are not excluded.
   */
  public override fun getAppsForFolder(folderName: String): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps")) { _connection ->
      getAppsForFolder(_connection, folderName)
    }
  }

  /**
   * Replaces the whole categories string for the key. Any category to keep must be included again
   * in the new value.
   */
  public override suspend fun updateAppCategories(
    packageName: String,
    userSerial: Long,
    categories: String,
  ) {
    return performSuspending(__db, false, true) { _connection ->
      runUpdateAppCategories(categories, packageName, userSerial, _connection)
    }
  }

  /**
   * Sets usage to 0 on every row in one statement. Afterwards the top-by-usage lists have only
   * ties, and the SUM totals read 0 while rows exist.
   */
  public override suspend fun resetAllUsage() {
    return performSuspending(__db, false, true) { _connection ->
      resetAllUsage("UPDATE apps SET usage = 0", _connection)
    }
  }

  /**
   * The companion holds the statement helpers. The private ones can read the instance's private
   * adapter fields because Kotlin lets a companion access its enclosing class's private members.
   */
  public companion object {
    /**
     * Returns an empty list because every column is a String, Long, Int or Boolean converted
     * inline, so Room needs no type converter classes for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    // Entry points that pair each query's SQL with the body that runs it on a connection.
    @JvmStatic
    public fun runGetPinnedApps(connection: SQLiteConnection): List<AppEntity> =
        getPinnedApps("SELECT * FROM apps WHERE isPinned = 1 AND isHidden = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * The searchable query filters only on isHidden = 0 and binds nothing, so the helper's single
     * parameter is the connection.
     */
    @JvmStatic
    public fun runGetSearchableApps(connection: SQLiteConnection): List<AppEntity> =
        getSearchableApps("SELECT * FROM apps WHERE isHidden = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * The blocked query has no hidden or ignored filter, so a hidden app that is blocked still
     * appears here.
     */
    @JvmStatic
    public fun runGetBlockedApps(connection: SQLiteConnection): List<AppEntity> =
        getBlockedApps("SELECT * FROM apps WHERE isBlocked = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * New apps must have isNew = 1 and isHidden = 0. Hidden new apps stay out of the list until
     * they are unhidden.
     */
    @JvmStatic
    public fun runGetNewApps(connection: SQLiteConnection): List<AppEntity> =
        getNewApps("SELECT * FROM apps WHERE isNew = 1 AND isHidden = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * The SQL has one placeholder, for LIMIT. limit is forwarded ahead of the connection to match
     * the helper's parameter order.
     */
    @JvmStatic
    public fun runGetTopWorkAppsByUsage(limit: Int, connection: SQLiteConnection): List<AppEntity> =
        getTopWorkAppsByUsage("SELECT * FROM apps WHERE isWorkProfile = 1 ORDER BY usage DESC LIMIT ?", limit, connection)

    /**
     * Sums usage over rows with isWorkProfile = 1. The helper reads column 0 and maps a SQL NULL
     * to Kotlin null.
     */
    @JvmStatic
    public fun runGetTotalWorkUsage(connection: SQLiteConnection): Long? =
        getTotalWorkUsage("SELECT SUM(usage) FROM apps WHERE isWorkProfile = 1", connection)

    /**
     * Inserts through the instance's replacing adapter, so it needs the DAO instance. It has the
     * same effect as upsertApp but is called with an existing connection.
     */
    @JvmStatic
    public fun runUpsertApp(impl: AppDao_Impl, entity: AppEntity, connection: SQLiteConnection): Unit =
        upsertApp(impl, entity, connection)

    /**
     * The parameter order here is packageName, isSystemApp, userSerial. The helper takes the SQL
     * first, then the flag, so that its bind order matches the SET placeholder followed by the two
     * WHERE placeholders.
     */
    @JvmStatic
    public fun runUpdateSystemFlag(packageName: String, isSystemApp: Boolean, userSerial: Long, connection: SQLiteConnection): Unit =
        updateSystemFlag("UPDATE apps SET isSystemApp = ? WHERE packageName = ? AND userSerial = ?", isSystemApp, packageName, userSerial, connection)

    /**
     * The snapshot query has no hidden filter. Rows are ordered by inCircle, then by display name,
     * which matches the observed radial ordering.
     */
    @JvmStatic
    public fun runGetRadialAppsSnapshot(connection: SQLiteConnection): List<AppEntity> =
        getRadialAppsSnapshot("SELECT * FROM apps WHERE inCircle > 0 ORDER BY inCircle ASC, COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * Personal counterpart of runGetTotalWorkUsage, filtering on isWorkProfile = 0 before summing.
     */
    @JvmStatic
    public fun runGetTotalPersonalUsage(connection: SQLiteConnection): Long? =
        getTotalPersonalUsage("SELECT SUM(usage) FROM apps WHERE isWorkProfile = 0", connection)

    /**
     * Focus-mode rows regardless of hidden or ignored state. The flag is tested with = 1, which
     * matches the 1 that the insert binds for true.
     */
    @JvmStatic
    public fun runGetFocusModeApps(connection: SQLiteConnection): List<AppEntity> =
        getFocusModeApps("SELECT * FROM apps WHERE isFocusMode = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * '%' || ? || '%' builds the pattern in SQL, so category 'tool' becomes %tool%. SQLite's
     * default LIKE ignores ASCII case, and any % or _ inside category also acts as a wildcard.
     */
    @JvmStatic
    public fun runGetAppsInCategory(connection: SQLiteConnection, category: String): List<AppEntity> =
        getAppsInCategory("SELECT * FROM apps WHERE categories LIKE '%' || ? || '%' AND isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", category, connection)

    /**
     * Binds limited, which the DAO passes as a minute count, into isLimited. The helper receives
     * it before packageName to match the SET-then-WHERE placeholder order.
     */
    @JvmStatic
    public fun runUpdateLimitStatus(packageName: String, limited: Int, userSerial: Long, connection: SQLiteConnection): Unit =
        updateLimitStatus("UPDATE apps SET isLimited = ? WHERE packageName = ? AND userSerial = ?", limited, packageName, userSerial, connection)

    /**
     * The only write here whose new value depends on the old one. The addition runs in SQL, so no
     * read is needed first.
     */
    @JvmStatic
    public fun runIncrementOpenCount(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        incrementOpenCount("UPDATE apps SET openCount = openCount + 1 WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    /**
     * Plain name-ordered read of the whole table. The blocking getApps runs it through
     * performBlocking.
     */
    @JvmStatic
    public fun runGetApps(connection: SQLiteConnection): List<AppEntity> =
        getApps("SELECT * FROM apps ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * NOT isFocusMode flips 0 to 1 and any nonzero value to 0, so a stored 2 would become 0, not
     * 1.
     */
    @JvmStatic
    public fun runUpdateFocusModeStatus(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        updateFocusModeStatus("UPDATE apps SET isFocusMode = NOT isFocusMode WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    /**
     * Orders the full table by usage descending, with no work or personal filter. limit fills the
     * single placeholder.
     */
    @JvmStatic
    public fun runGetTopAppsByUsage(limit: Int, connection: SQLiteConnection): List<AppEntity> =
        getTopAppsByUsage("SELECT * FROM apps ORDER BY usage DESC LIMIT ?", limit, connection)

    /**
     * Toggles isMusic with NOT, under the same 0-or-nonzero rule as the other toggles.
     */
    @JvmStatic
    public fun runToggleMusicStatus(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        toggleMusicStatus("UPDATE apps SET isMusic = NOT isMusic WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    /**
     * The name parameter comes first because userName is the SET placeholder, which precedes
     * packageName and userSerial in the statement.
     */
    @JvmStatic
    public fun runUpdateRename(userName: String, packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        updateRename("UPDATE apps SET userName = ? WHERE packageName = ? AND userSerial = ?", userName, packageName, userSerial, connection)

    /**
     * delay is bound as the first placeholder into frictionDelay. The WHERE keys follow in
     * positions 2 and 3.
     */
    @JvmStatic
    public fun runUpdateFriction(packageName: String, delay: Int, userSerial: Long, connection: SQLiteConnection): Unit =
        updateFriction("UPDATE apps SET frictionDelay = ? WHERE packageName = ? AND userSerial = ?", delay, packageName, userSerial, connection)

    /**
     * The radial query needs inCircle > 0 and isHidden = 0. A row at position 0 never appears,
     * whatever its other flags are.
     */
    @JvmStatic
    public fun runGetRadialApps(connection: SQLiteConnection): List<AppEntity> =
        getRadialApps("SELECT * FROM apps WHERE inCircle > 0 AND isHidden = 0 ORDER BY inCircle ASC, COALESCE(userName, appName) COLLATE NOCASE ASC", connection)

    /**
     * Personal top-by-usage query. Hidden and ignored rows can still rank here because the SQL
     * filters only on isWorkProfile = 0.
     */
    @JvmStatic
    public fun runGetTopPersonalAppsByUsage(limit: Int, connection: SQLiteConnection): List<AppEntity> =
        getTopPersonalAppsByUsage("SELECT * FROM apps WHERE isWorkProfile = 0 ORDER BY usage DESC LIMIT ?", limit, connection)

    /**
     * categories fills placeholder 1, replacing the stored text entirely rather than appending to
     * it.
     */
    @JvmStatic
    public fun runUpdateAppCategories(categories: String, packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        updateAppCategories("UPDATE apps SET categories = ? WHERE packageName = ? AND userSerial = ?", categories, packageName, userSerial, connection)

    /**
     * Lookup by key with LIMIT 1, returning the first matching row mapped to AppEntity, or null.
     */
    @JvmStatic
    public fun runGetApp(packageName: String, userSerial: Long, connection: SQLiteConnection): AppEntity? =
        getApp("SELECT * FROM apps WHERE packageName = ? AND userSerial = ? LIMIT 1", packageName, userSerial, connection)

    /**
     * Toggles isPinned with NOT. Pinned rows that are also hidden are dropped by the pinned
     * query's isHidden = 0 filter.
     */
    @JvmStatic
    public fun runUpdatePinStatus(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        updatePinStatus("UPDATE apps SET isPinned = NOT isPinned WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    /**
     * Passes the instance so the private helper can call the delete adapter stored on it.
     */
    @JvmStatic
    public fun runDeleteApp(impl: AppDao_Impl, entity: AppEntity, connection: SQLiteConnection): Unit =
        deleteApp(impl, entity, connection)

    /**
     * blocked is converted to 1 or 0 inside updateBlockStatus before binding, so the column only
     * receives those two values from this path.
     */
    @JvmStatic
    public fun runUpdateBlockStatus(packageName: String, blocked: Boolean, userSerial: Long, connection: SQLiteConnection): Unit =
        updateBlockStatus("UPDATE apps SET isBlocked = ? WHERE packageName = ? AND userSerial = ?", blocked, packageName, userSerial, connection)

    /**
     * COUNT(*) over the whole table, read as an Int from column 0.
     */
    @JvmStatic
    public fun runGetAppCount(connection: SQLiteConnection): Int =
        getAppCount("SELECT COUNT(*) FROM apps", connection)

    /**
     * folder fills the SET placeholder. The key columns follow, matching the helper's bind order
     * of folder, packageName, userSerial.
     */
    @JvmStatic
    public fun runSetAppFolder(folder: String, packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        setAppFolder("UPDATE apps SET folder = ? WHERE packageName = ? AND userSerial = ?", folder, packageName, userSerial, connection)

    /**
     * Inline DELETE by key. Removing a key that has no row is not an error.
     */
    @JvmStatic
    public fun runDeleteByPackageNameAndUser(packageName: String, userSerial: Long, connection: SQLiteConnection): Unit =
        deleteByPackageNameAndUser("DELETE FROM apps WHERE packageName = ? AND userSerial = ?", packageName, userSerial, connection)

    /**
     * Delegates to the adapter's handle, which binds packageName and userSerial from the entity
     * and runs its DELETE on this connection.
     */
    private fun deleteApp(impl: AppDao_Impl, entity: AppEntity, connection: SQLiteConnection) {
      impl.__deleteAdapterOfAppEntity.handle(connection, entity)
    }

    /**
     * Prepares, binds the key to placeholders 1 and 2, and steps once, which runs the DELETE.
     * There are no rows to read back.
     */
    private fun deleteByPackageNameAndUser(sql: String, packageName: String, userSerial: Long, connection: SQLiteConnection) {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        statement.bindText(1, packageName)
        statement.bindLong(2, userSerial)
        // A single step executes a DELETE or UPDATE to completion. Its return value is ignored
        // because such statements produce no rows.
        statement.step()
      } finally {
        statement.close()
      }
    }

    /**
     * Maps every row of the unfiltered, name-ordered query into AppEntity. The same
     * lookup-then-loop shape repeats in each list helper below, which differ only in the SQL
     * passed in and the arguments they bind.
     */
    private fun getAllApps(sql: String, connection: SQLiteConnection): List<AppEntity> {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        // Column positions are looked up by name once, before the first step. SELECT * therefore
        // works whatever order the table's columns are in, and a missing column throws here
        // instead of producing shifted values.
        val cursorIndexOfPackageName: Int = getColumnIndexOrThrow(statement, "packageName")
        val cursorIndexOfUserSerial: Int = getColumnIndexOrThrow(statement, "userSerial")
        val cursorIndexOfAppName: Int = getColumnIndexOrThrow(statement, "appName")
        val cursorIndexOfIsFocusMode: Int = getColumnIndexOrThrow(statement, "isFocusMode")
        val cursorIndexOfIsBlocked: Int = getColumnIndexOrThrow(statement, "isBlocked")
        val cursorIndexOfIsLimited: Int = getColumnIndexOrThrow(statement, "isLimited")
        val cursorIndexOfIsHidden: Int = getColumnIndexOrThrow(statement, "isHidden")
        val cursorIndexOfIsPinned: Int = getColumnIndexOrThrow(statement, "isPinned")
        val cursorIndexOfFrictionDelay: Int = getColumnIndexOrThrow(statement, "frictionDelay")
        val cursorIndexOfUsage: Int = getColumnIndexOrThrow(statement, "usage")
        val cursorIndexOfInCircle: Int = getColumnIndexOrThrow(statement, "inCircle")
        val cursorIndexOfFolder: Int = getColumnIndexOrThrow(statement, "folder")
        val cursorIndexOfUserName: Int = getColumnIndexOrThrow(statement, "userName")
        val cursorIndexOfIsIgnored: Int = getColumnIndexOrThrow(statement, "isIgnored")
        val cursorIndexOfIsSystemApp: Int = getColumnIndexOrThrow(statement, "isSystemApp")
        val cursorIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(statement, "isWorkProfile")
        val cursorIndexOfCategories: Int = getColumnIndexOrThrow(statement, "categories")
        val cursorIndexOfIsClonedApp: Int = getColumnIndexOrThrow(statement, "isClonedApp")
        val cursorIndexOfIsNew: Int = getColumnIndexOrThrow(statement, "isNew")
        val cursorIndexOfOpenCount: Int = getColumnIndexOrThrow(statement, "openCount")
        val cursorIndexOfIsMusic: Int = getColumnIndexOrThrow(statement, "isMusic")
        val cursorIndexOfDrawerOrder: Int = getColumnIndexOrThrow(statement, "drawerOrder")
        // Starts empty, so a query with no matching rows returns an empty list, never null.
        val result: MutableList<AppEntity> = mutableListOf()
        // step() advances to the next row and returns false after the last one, which ends the
        // loop. Each pass reads only the current row.
        while (statement.step()) {
          val packageName: String = statement.getText(cursorIndexOfPackageName)
          val userSerial: Long = statement.getLong(cursorIndexOfUserSerial)
          val appName: String = statement.getText(cursorIndexOfAppName)
          // Any nonzero integer reads as true: a stored 1 or 7 both give true, and only 0 gives
          // false.
          val isFocusMode: Boolean = statement.getLong(cursorIndexOfIsFocusMode).toInt() != 0
          val isBlocked: Boolean = statement.getLong(cursorIndexOfIsBlocked).toInt() != 0
          // Read as a plain Int because the column can hold a number such as a minute limit rather
          // than a 0/1 flag.
          val isLimited: Int = statement.getLong(cursorIndexOfIsLimited).toInt()
          val isHidden: Boolean = statement.getLong(cursorIndexOfIsHidden).toInt() != 0
          val isPinned: Boolean = statement.getLong(cursorIndexOfIsPinned).toInt() != 0
          val frictionDelay: Int = statement.getLong(cursorIndexOfFrictionDelay).toInt()
          val usage: Long = statement.getLong(cursorIndexOfUsage)
          // The inCircle value becomes the entity's radial position, the counterpart of
          // radialOrder on the write side.
          val inCircle: Int = statement.getLong(cursorIndexOfInCircle).toInt()
          val folder: String = statement.getText(cursorIndexOfFolder)
          // isNull is checked before getText so that a missing custom name becomes Kotlin null,
          // letting callers fall back to appName.
          val userName: String? = if (statement.isNull(cursorIndexOfUserName)) null else statement.getText(cursorIndexOfUserName)
          val isIgnored: Boolean = statement.getLong(cursorIndexOfIsIgnored).toInt() != 0
          val isSystemApp: Boolean = statement.getLong(cursorIndexOfIsSystemApp).toInt() != 0
          val isWorkProfile: Boolean = statement.getLong(cursorIndexOfIsWorkProfile).toInt() != 0
          val categories: String = statement.getText(cursorIndexOfCategories)
          val isClonedApp: Boolean = statement.getLong(cursorIndexOfIsClonedApp).toInt() != 0
          val isNew: Boolean = statement.getLong(cursorIndexOfIsNew).toInt() != 0
          // toInt keeps only the low 32 bits of the stored Long. Values inside the Int range are
          // unchanged, but a count above Int.MAX_VALUE would wrap.
          val openCount: Int = statement.getLong(cursorIndexOfOpenCount).toInt()
          val isMusic: Boolean = statement.getLong(cursorIndexOfIsMusic).toInt() != 0
          val drawerOrder: Int = statement.getLong(cursorIndexOfDrawerOrder).toInt()
          // Arguments are positional and must follow AppEntity's constructor order, with inCircle
          // in the eleventh slot and drawerOrder last. Swapping two Int or two Boolean values
          // would compile and quietly mislabel data.
          result.add(AppEntity(packageName, userSerial, appName, isFocusMode, isBlocked, isLimited, isHidden, isPinned,
              frictionDelay, usage, inCircle, folder, userName, isIgnored, isSystemApp, isWorkProfile, categories,
              isClonedApp, isNew, openCount, isMusic, drawerOrder))
        }
        // The finally block below still runs after this return, so the statement is closed on
        // success as well as on error.
        return result
      } finally {
        statement.close()
      }
    }

    /**
     * Single-row lookup behind getApp. It binds the key before reading, and the LIMIT 1 in its SQL
     * means at most one row is produced.
     */
    private fun getApp(sql: String, packageName: String, userSerial: Long, connection: SQLiteConnection): AppEntity? {
      val statement: SQLiteStatement = connection.prepare(sql)
      try {
        // Placeholders are 1-based and follow the WHERE clause: 1 is packageName and 2 is
        // userSerial.
        statement.bindText(1, packageName)
        statement.bindLong(2, userSerial)
        val cursorIndexOfPackageName: Int = getColumnIndexOrThrow(statement, "packageName")
        val cursorIndexOfUserSerial: Int = getColumnIndexOrThrow(statement, "userSerial")
        val cursorIndexOfAppName: Int = getColumnIndexOrThrow(statement, "appName")
        val cursorIndexOfIsFocusMode: Int = getColumnIndexOrThrow(statement, "isFocusMode")
        val cursorIndexOfIsBlocked: Int = getColumnIndexOrThrow(statement, "isBlocked")
        val cursorIndexOfIsLimited: Int = getColumnIndexOrThrow(statement, "isLimited")
        val cursorIndexOfIsHidden: Int = getColumnIndexOrThrow(statement, "isHidden")
        val cursorIndexOfIsPinned: Int = getColumnIndexOrThrow(statement, "isPinned")
        val cursorIndexOfFrictionDelay: Int = getColumnIndexOrThrow(statement, "frictionDelay")
        val cursorIndexOfUsage: Int = getColumnIndexOrThrow(statement, "usage")
        val cursorIndexOfInCircle: Int = getColumnIndexOrThrow(statement, "inCircle")
        val cursorIndexOfFolder: Int = getColumnIndexOrThrow(statement, "folder")
        val cursorIndexOfUserName: Int = getColumnIndexOrThrow(statement, "userName")
        val cursorIndexOfIsIgnored: Int = getColumnIndexOrThrow(statement, "isIgnored")
        val cursorIndexOfIsSystemApp: Int = getColumnIndexOrThrow(statement, "isSystemApp")
        val cursorIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(statement, "isWorkProfile")
        val cursorIndexOfCategories: Int = getColumnIndexOrThrow(statement, "categories")
        val cursorIndexOfIsClonedApp: Int = getColumnIndexOrThrow(statement, "isClonedApp")
        val cursorIndexOfIsNew: Int = getColumnIndexOrThrow(statement, "isNew")
        val cursorIndexOfOpenCount: Int = getColumnIndexOrThrow(statement, "openCount")
        val cursorIndexOfIsMusic: Int = getColumnIndexOrThrow(statement, "isMusic")
        val cursorIndexOfDrawerOrder: Int = getColumnIndexOrThrow(statement, "drawerOrder")
        val result: AppEntity?
        if (statement.step()) {
          // Named rowPackageName and rowUserSerial so they do not shadow the parameters. Since the
          // WHERE clause compared them for equality, they match the bound key.
          val rowPackageName: String = statement.getText(cursorIndexOfPackageName)
          val rowUserSerial: Long = statement.getLong(cursorIndexOfUserSerial)
          val appName: String = statement.getText(cursorIndexOfAppName)
          val isFocusMode: Boolean = statement.getLong(cursorIndexOfIsFocusMode).toInt() != 0
          val isBlocked: Boolean = statement.getLong(cursorIndexOfIsBlocked).toInt() != 0
          val isLimited: Int = statement.getLong(cursorIndexOfIsLimited).toInt()
          val isHidden: Boolean = statement.getLong(cursorIndexOfIsHidden).toInt() != 0
          val isPinned: Boolean = statement.getLong(cursorIndexOfIsPinned).toInt() != 0
          val frictionDelay: Int = statement.getLong(cursorIndexOfFrictionDelay).toInt()
          val usage: Long = statement.getLong(cursorIndexOfUsage)
          val inCircle: Int = statement.getLong(cursorIndexOfInCircle).toInt()
          val folder: String = statement.getText(cursorIndexOfFolder)
          val userName: String? = if (statement.isNull(cursorIndexOfUserName)) null else statement.getText(cursorIndexOfUserName)
          val isIgnored: Boolean = statement.getLong(cursorIndexOfIsIgnored).toInt() != 0
          val isSystemApp: Boolean = statement.getLong(cursorIndexOfIsSystemApp).toInt() != 0
          val isWorkProfile: Boolean = statement.getLong(cursorIndexOfIsWorkProfile).toInt() != 0
          val categories: String = statement.getText(cursorIndexOfCategories)
          val isClonedApp: Boolean = statement.getLong(cursorIndexOfIsClonedApp).toInt() != 0
          val isNew: Boolean = statement.getLong(cursorIndexOfIsNew).toInt() != 0
          val openCount: Int = statement.getLong(cursorIndexOfOpenCount).toInt()
          val isMusic: Boolean = statement.getLong(cursorIndexOfIsMusic).toInt() != 0
          val drawerOrder: Int = statement.getLong(cursorIndexOfDrawerOrder).toInt()
          result = AppEntity(rowPackageName, rowUserSerial, appName, isFocusMode, isBlocked, isLimited, isHidden,
              isPinned, frictionDelay, usage, inCircle, folder, userName, isIgnored, isSystemApp, isWorkProfile,
              categories, isClonedApp, isNew, openCount, isMusic, drawerOrder)
        } else {
          result = null
        }
        return result
      } finally {
        statement.close()
      }
    }

    /**
     * Mapper for the blocking whole-table read, called through runGetApps from inside
     * performBlocking. It binds nothing because its SQL has no placeholders.
     */
    private fun getApps(sql: String, connection: SQLiteConnection): List<AppEntity> {
      val _stmt: SQLiteStatement = connection.prepare(sql)
      try {
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        // A fresh list is built on every call. Callers of the blocking getApps receive a new list
        // each time rather than a shared one.
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps rows of one folder. The SQL passed in has exactly one placeholder, which receives
     * folder.
     */
    private fun getAppsForFolder(
      sql: String,
      folder: String,
      connection: SQLiteConnection,
    ): List<AppEntity> {
      val _stmt: SQLiteStatement = connection.prepare(sql)
      try {
        var _argIndex: Int = 1
        // folder is bound to placeholder 1 before the first step, because the placeholder has to
        // be filled before the query runs.
        _stmt.bindText(_argIndex, folder)
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps rows whose categories text contains the given value. Hidden and ignored rows are
     * already removed by the SQL that runGetAppsInCategory supplies.
     */
    private fun getAppsInCategory(
      sql: String,
      category: String,
      connection: SQLiteConnection,
    ): List<AppEntity> {
      val _stmt: SQLiteStatement = connection.prepare(sql)
      try {
        var _argIndex: Int = 1
        // The bound value lands between the two '%' literals concatenated in the SQL. An
        // empty-looking category therefore still takes part in the pattern rather than disabling
        // the filter.
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Has the same effect as the getApp helper: it binds the same key and returns the first
     * matching row or null.
     */
    private fun getAppByPackageAndUserAsync(
      sql: String,
      packageName: String,
      userSerial: Long,
      connection: SQLiteConnection,
    ): AppEntity? {
      val _stmt: SQLiteStatement = connection.prepare(sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        // _argIndex is reassigned rather than counted up, so each bind names its slot explicitly:
        // 1 for packageName, 2 for userSerial.
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: AppEntity?
        if (_stmt.step()) {
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _result = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Reads the single integer that COUNT(*) returns. 0 is also the fallback if no row comes back.
     */
    private fun getAppCount(sql: String, connection: SQLiteConnection): Int {
      val _stmt: SQLiteStatement = connection.prepare(sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column, holding the count. toInt keeps its low 32 bits.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps blocked rows in name order. Its SQL binds nothing, so only the connection and the fixed
     * query text are needed.
     */
    private fun getBlockedApps(sql: String, connection: SQLiteConnection): List<AppEntity> {
      val _stmt: SQLiteStatement = connection.prepare(sql)
      try {
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        // Every blocked row is read in full, so a caller gets each app's other flags, such as
        // isHidden, along with the blocked state.
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Mapper for the drawer Flow. createFlow calls it again after each change to `apps`, so every
     * rerun prepares a new statement and builds a new list.
     */
    private fun getDrawerApps(sql: String, connection: SQLiteConnection): List<AppEntity> {
      val _stmt: SQLiteStatement = connection.prepare(sql)
      try {
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps focus-mode rows in name order. The filtering happens in SQL, so every entity returned
     * here has isFocusMode true.
     */
    private fun getFocusModeApps(sql: String, connection: SQLiteConnection): List<AppEntity> {
      val _stmt: SQLiteStatement = connection.prepare(sql)
      try {
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps hidden rows. Every entity returned has isHidden true, since the SQL selects isHidden =
     * 1.
     */
    private fun getHiddenApps(sql: String, connection: SQLiteConnection): List<AppEntity> {
      val _stmt: SQLiteStatement = connection.prepare(sql)
      try {
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }


    /**
     * Takes the SQL as _query and copies it into _sql. The statement is prepared inside an outer
     * try whose catch only rethrows, so the caller sees the original exception.
     */
    private fun getMusicApps(_query: String, connection: SQLiteConnection): List<AppEntity> {
      val _sql: String = _query
      try {
        // Prepared inside the outer try, so a failure to compile the SQL also passes through the
        // rethrowing catch, with no statement left to close.
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
          val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
          val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
          val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
          val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
          val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
          val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
          val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
          val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
          val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
          val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
          val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
          val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
          val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
          val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
          val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
          val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
          val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
          val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
          val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
          val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
          val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
          val _result: MutableList<AppEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: AppEntity
            val _tmpPackageName: String
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
            val _tmpUserSerial: Long
            _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
            val _tmpAppName: String
            _tmpAppName = _stmt.getText(_columnIndexOfAppName)
            val _tmpIsFocusMode: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
            _tmpIsFocusMode = _tmp != 0
            val _tmpIsBlocked: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
            _tmpIsBlocked = _tmp_1 != 0
            val _tmpIsLimited: Int
            _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
            val _tmpIsHidden: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
            _tmpIsHidden = _tmp_2 != 0
            val _tmpIsPinned: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
            _tmpIsPinned = _tmp_3 != 0
            val _tmpFrictionDelay: Int
            _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
            val _tmpUsage: Long
            _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
            val _tmpInCircle: Int
            _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
            val _tmpFolder: String
            _tmpFolder = _stmt.getText(_columnIndexOfFolder)
            val _tmpUserName: String?
            if (_stmt.isNull(_columnIndexOfUserName)) {
              _tmpUserName = null
            } else {
              _tmpUserName = _stmt.getText(_columnIndexOfUserName)
            }
            val _tmpIsIgnored: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
            _tmpIsIgnored = _tmp_4 != 0
            val _tmpIsSystemApp: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
            _tmpIsSystemApp = _tmp_5 != 0
            val _tmpIsWorkProfile: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
            _tmpIsWorkProfile = _tmp_6 != 0
            val _tmpCategories: String
            _tmpCategories = _stmt.getText(_columnIndexOfCategories)
            val _tmpIsClonedApp: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
            _tmpIsClonedApp = _tmp_7 != 0
            val _tmpIsNew: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
            _tmpIsNew = _tmp_8 != 0
            val _tmpOpenCount: Int
            _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
            val _tmpIsMusic: Boolean
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
            _tmpIsMusic = _tmp_9 != 0
            val _tmpDrawerOrder: Int
            _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
            _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
            _result.add(_item)
          }
          return _result
        } finally {
          // Runs before the outer catch, so even an exception thrown during mapping leaves no open
          // statement.
          _stmt.close()
        }
      } catch (_ex: Throwable) {
        // Rethrows the same Throwable object, which keeps its type and stack trace.
        throw _ex
      }
    }

    /**
     * Same outer-try shape as getMusicApps. Its SQL keeps rows whose isLimited is not 0, so a
     * limit of 30 is listed and a limit of 0 is not.
     */
    private fun getLimitedApps(_query: String, connection: SQLiteConnection): List<AppEntity> {
      val _sql: String = _query
      try {
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
          val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
          val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
          val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
          val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
          val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
          val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
          val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
          val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
          val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
          val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
          val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
          val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
          val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
          val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
          val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
          val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
          val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
          val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
          val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
          val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
          val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
          val _result: MutableList<AppEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: AppEntity
            val _tmpPackageName: String
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
            val _tmpUserSerial: Long
            _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
            val _tmpAppName: String
            _tmpAppName = _stmt.getText(_columnIndexOfAppName)
            val _tmpIsFocusMode: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
            _tmpIsFocusMode = _tmp != 0
            val _tmpIsBlocked: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
            _tmpIsBlocked = _tmp_1 != 0
            val _tmpIsLimited: Int
            // The minute value read here is the same number updateLimitStatus stored, so the
            // caller can show or compare the limit without a second query.
            _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
            val _tmpIsHidden: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
            _tmpIsHidden = _tmp_2 != 0
            val _tmpIsPinned: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
            _tmpIsPinned = _tmp_3 != 0
            val _tmpFrictionDelay: Int
            _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
            val _tmpUsage: Long
            _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
            val _tmpInCircle: Int
            _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
            val _tmpFolder: String
            _tmpFolder = _stmt.getText(_columnIndexOfFolder)
            val _tmpUserName: String?
            if (_stmt.isNull(_columnIndexOfUserName)) {
              _tmpUserName = null
            } else {
              _tmpUserName = _stmt.getText(_columnIndexOfUserName)
            }
            val _tmpIsIgnored: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
            _tmpIsIgnored = _tmp_4 != 0
            val _tmpIsSystemApp: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
            _tmpIsSystemApp = _tmp_5 != 0
            val _tmpIsWorkProfile: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
            _tmpIsWorkProfile = _tmp_6 != 0
            val _tmpCategories: String
            _tmpCategories = _stmt.getText(_columnIndexOfCategories)
            val _tmpIsClonedApp: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
            _tmpIsClonedApp = _tmp_7 != 0
            val _tmpIsNew: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
            _tmpIsNew = _tmp_8 != 0
            val _tmpOpenCount: Int
            _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
            val _tmpIsMusic: Boolean
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
            _tmpIsMusic = _tmp_9 != 0
            val _tmpDrawerOrder: Int
            _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
            _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      } catch (_ex: Throwable) {
        throw _ex
      }
    }

    /**
     * Maps rows that are still new and not hidden, using the same outer try and rethrow as the two
     * helpers above.
     */
    private fun getNewApps(_query: String, connection: SQLiteConnection): List<AppEntity> {
      val _sql: String = _query
      try {
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
          val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
          val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
          val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
          val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
          val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
          val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
          val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
          val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
          val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
          val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
          val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
          val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
          val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
          val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
          val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
          val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
          val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
          val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
          val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
          val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
          val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
          val _result: MutableList<AppEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: AppEntity
            val _tmpPackageName: String
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
            val _tmpUserSerial: Long
            _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
            val _tmpAppName: String
            _tmpAppName = _stmt.getText(_columnIndexOfAppName)
            val _tmpIsFocusMode: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
            _tmpIsFocusMode = _tmp != 0
            val _tmpIsBlocked: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
            _tmpIsBlocked = _tmp_1 != 0
            val _tmpIsLimited: Int
            _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
            val _tmpIsHidden: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
            _tmpIsHidden = _tmp_2 != 0
            val _tmpIsPinned: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
            _tmpIsPinned = _tmp_3 != 0
            val _tmpFrictionDelay: Int
            _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
            val _tmpUsage: Long
            _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
            val _tmpInCircle: Int
            _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
            val _tmpFolder: String
            _tmpFolder = _stmt.getText(_columnIndexOfFolder)
            val _tmpUserName: String?
            if (_stmt.isNull(_columnIndexOfUserName)) {
              _tmpUserName = null
            } else {
              _tmpUserName = _stmt.getText(_columnIndexOfUserName)
            }
            val _tmpIsIgnored: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
            _tmpIsIgnored = _tmp_4 != 0
            val _tmpIsSystemApp: Boolean
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
            _tmpIsSystemApp = _tmp_5 != 0
            val _tmpIsWorkProfile: Boolean
            val _tmp_6: Int
            _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
            _tmpIsWorkProfile = _tmp_6 != 0
            val _tmpCategories: String
            _tmpCategories = _stmt.getText(_columnIndexOfCategories)
            val _tmpIsClonedApp: Boolean
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
            _tmpIsClonedApp = _tmp_7 != 0
            val _tmpIsNew: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
            _tmpIsNew = _tmp_8 != 0
            val _tmpOpenCount: Int
            _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
            val _tmpIsMusic: Boolean
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
            _tmpIsMusic = _tmp_9 != 0
            val _tmpDrawerOrder: Int
            _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
            _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      } catch (_ex: Throwable) {
        throw _ex
      }
    }

    /**
     * Reads the single value of COALESCE(MAX(inCircle), 0). The COALESCE turns the NULL that MAX
     * gives over an empty table into 0.
     */
    private fun getMaxRadialOrder(_query: String, connection: SQLiteConnection): Int {
      val _sql: String = _query
      try {
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        try {
          val _result: Int
          if (_stmt.step()) {
            val _tmp: Int
            // Column 0 holds the maximum. For inCircle values 3, 0 and 8 it reads 8; for an empty
            // table it reads 0.
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _stmt.close()
        }
      } catch (_ex: Throwable) {
        throw _ex
      }
    }

    /**
     * Maps personal rows. It receives its SQL from the inline string in getPersonalApps rather
     * than from a run* entry point.
     */
    private fun getPersonalApps(_sql: String, _connection: SQLiteConnection): List<AppEntity> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPackageName: Int =
            getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps pinned rows that are not hidden, in name order, for the pinned Flow via
     * runGetPinnedApps.
     */
    private fun getPinnedApps(_sql: String, _connection: SQLiteConnection): List<AppEntity> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPackageName: Int =
            getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps radial rows. The order is already fixed by the SQL's ORDER BY inCircle ASC, so the list
     * keeps the radial positions from smallest to largest.
     */
    private fun getRadialApps(_sql: String, _connection: SQLiteConnection): List<AppEntity> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPackageName: Int =
            getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps the snapshot query, which is the radial query without the hidden filter. It is called
     * once per getRadialAppsSnapshot call, not from a Flow.
     */
    private fun getRadialAppsSnapshot(_sql: String, _connection: SQLiteConnection):
        List<AppEntity> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPackageName: Int =
            getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Runs the given query and maps every row to an AppEntity.
    private fun getSearchableApps(query: String, connection: SQLiteConnection): List<AppEntity> {
      // No argument is bound because the searchable query has no placeholders. The statement is
      // prepared directly from the text passed in.
      val _stmt: SQLiteStatement = connection.prepare(query)
      try {
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item =
              AppEntity(_tmpPackageName, _tmpUserSerial, _tmpAppName, _tmpIsFocusMode, _tmpIsBlocked, _tmpIsLimited, _tmpIsHidden, _tmpIsPinned, _tmpFrictionDelay, _tmpUsage, _tmpInCircle, _tmpFolder, _tmpUserName, _tmpIsIgnored, _tmpIsSystemApp, _tmpIsWorkProfile, _tmpCategories, _tmpIsClonedApp, _tmpIsNew, _tmpOpenCount, _tmpIsMusic, _tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Runs the given query with the limit bound to its only parameter and maps every row to an AppEntity.
    private fun getTopAppsByUsage(
      query: String,
      limit: Int,
      connection: SQLiteConnection,
    ): List<AppEntity> {
      // Prepared before the try, so if prepare throws there is nothing to close. From the bind
      // onward, the finally guarantees the statement is closed.
      val _stmt: SQLiteStatement = connection.prepare(query)
      var _argIndex: Int = 1
      try {
        // limit fills the LIMIT placeholder as a 64-bit integer. Limit 3 over usages 50, 900, 20
        // and 400 returns the rows with 900, 400 and 50, in that order.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item =
              AppEntity(_tmpPackageName, _tmpUserSerial, _tmpAppName, _tmpIsFocusMode, _tmpIsBlocked, _tmpIsLimited, _tmpIsHidden, _tmpIsPinned, _tmpFrictionDelay, _tmpUsage, _tmpInCircle, _tmpFolder, _tmpUserName, _tmpIsIgnored, _tmpIsSystemApp, _tmpIsWorkProfile, _tmpCategories, _tmpIsClonedApp, _tmpIsNew, _tmpOpenCount, _tmpIsMusic, _tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Runs the given query with the limit bound to its only parameter and maps every row to an AppEntity.
    private fun getTopPersonalAppsByUsage(
      query: String,
      limit: Int,
      connection: SQLiteConnection,
    ): List<AppEntity> {
      // Same structure as getTopAppsByUsage, but its SQL restricts the ranking to rows with
      // isWorkProfile = 0 before applying the limit.
      val _stmt: SQLiteStatement = connection.prepare(query)
      var _argIndex: Int = 1
      try {
        // The limit is applied after the personal filter and the ordering. A limit larger than the
        // number of personal rows simply returns all of them.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item =
              AppEntity(_tmpPackageName, _tmpUserSerial, _tmpAppName, _tmpIsFocusMode, _tmpIsBlocked, _tmpIsLimited, _tmpIsHidden, _tmpIsPinned, _tmpFrictionDelay, _tmpUsage, _tmpInCircle, _tmpFolder, _tmpUserName, _tmpIsIgnored, _tmpIsSystemApp, _tmpIsWorkProfile, _tmpCategories, _tmpIsClonedApp, _tmpIsNew, _tmpOpenCount, _tmpIsMusic, _tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Work-profile variant. Unlike its two siblings, it prepares first and then binds inside the
     * try, and it declares a MutableList return that its run* wrapper exposes as List.
     */
    private fun getTopWorkAppsByUsage(_sql: String, limit: Int, _connection: SQLiteConnection): MutableList<AppEntity> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * SUM yields one row even when nothing matches, so step normally returns true. The isNull test
     * is what turns the no-rows case into null.
     */
    private fun getTotalPersonalUsage(_sql: String, _connection: SQLiteConnection): Long? {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Total over the whole table, read like the two per-profile totals. Usages 5, 0 and 12 give
     * 17, and an empty table gives null.
     */
    private fun getTotalUsage(_sql: String, _connection: SQLiteConnection): Long? {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Work total. Returns null when no work-profile row exists and the sum of their usage
     * otherwise.
     */
    private fun getTotalWorkUsage(_sql: String, _connection: SQLiteConnection): Long? {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Maps work-profile rows that are neither hidden nor ignored. The return type is MutableList,
     * and the connection-only overload passes it on as List.
     */
    private fun getWorkApps(_sql: String, _connection: SQLiteConnection): MutableList<AppEntity> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
        val _columnIndexOfUserSerial: Int = getColumnIndexOrThrow(_stmt, "userSerial")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
        val _columnIndexOfIsFocusMode: Int = getColumnIndexOrThrow(_stmt, "isFocusMode")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfIsLimited: Int = getColumnIndexOrThrow(_stmt, "isLimited")
        val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfFrictionDelay: Int = getColumnIndexOrThrow(_stmt, "frictionDelay")
        val _columnIndexOfUsage: Int = getColumnIndexOrThrow(_stmt, "usage")
        val _columnIndexOfInCircle: Int = getColumnIndexOrThrow(_stmt, "inCircle")
        val _columnIndexOfFolder: Int = getColumnIndexOrThrow(_stmt, "folder")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfIsIgnored: Int = getColumnIndexOrThrow(_stmt, "isIgnored")
        val _columnIndexOfIsSystemApp: Int = getColumnIndexOrThrow(_stmt, "isSystemApp")
        val _columnIndexOfIsWorkProfile: Int = getColumnIndexOrThrow(_stmt, "isWorkProfile")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfIsClonedApp: Int = getColumnIndexOrThrow(_stmt, "isClonedApp")
        val _columnIndexOfIsNew: Int = getColumnIndexOrThrow(_stmt, "isNew")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "openCount")
        val _columnIndexOfIsMusic: Int = getColumnIndexOrThrow(_stmt, "isMusic")
        val _columnIndexOfDrawerOrder: Int = getColumnIndexOrThrow(_stmt, "drawerOrder")
        val _result: MutableList<AppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppEntity
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpUserSerial: Long
          _tmpUserSerial = _stmt.getLong(_columnIndexOfUserSerial)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpIsFocusMode: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFocusMode).toInt()
          _tmpIsFocusMode = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpIsLimited: Int
          _tmpIsLimited = _stmt.getLong(_columnIndexOfIsLimited).toInt()
          val _tmpIsHidden: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
          _tmpIsHidden = _tmp_2 != 0
          val _tmpIsPinned: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_3 != 0
          val _tmpFrictionDelay: Int
          _tmpFrictionDelay = _stmt.getLong(_columnIndexOfFrictionDelay).toInt()
          val _tmpUsage: Long
          _tmpUsage = _stmt.getLong(_columnIndexOfUsage)
          val _tmpInCircle: Int
          _tmpInCircle = _stmt.getLong(_columnIndexOfInCircle).toInt()
          val _tmpFolder: String
          _tmpFolder = _stmt.getText(_columnIndexOfFolder)
          val _tmpUserName: String?
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          }
          val _tmpIsIgnored: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsIgnored).toInt()
          _tmpIsIgnored = _tmp_4 != 0
          val _tmpIsSystemApp: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsSystemApp).toInt()
          _tmpIsSystemApp = _tmp_5 != 0
          val _tmpIsWorkProfile: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsWorkProfile).toInt()
          _tmpIsWorkProfile = _tmp_6 != 0
          val _tmpCategories: String
          _tmpCategories = _stmt.getText(_columnIndexOfCategories)
          val _tmpIsClonedApp: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsClonedApp).toInt()
          _tmpIsClonedApp = _tmp_7 != 0
          val _tmpIsNew: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsNew).toInt()
          _tmpIsNew = _tmp_8 != 0
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          val _tmpIsMusic: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfIsMusic).toInt()
          _tmpIsMusic = _tmp_9 != 0
          val _tmpDrawerOrder: Int
          _tmpDrawerOrder = _stmt.getLong(_columnIndexOfDrawerOrder).toInt()
          _item = AppEntity(_tmpPackageName,_tmpUserSerial,_tmpAppName,_tmpIsFocusMode,_tmpIsBlocked,_tmpIsLimited,_tmpIsHidden,_tmpIsPinned,_tmpFrictionDelay,_tmpUsage,_tmpInCircle,_tmpFolder,_tmpUserName,_tmpIsIgnored,_tmpIsSystemApp,_tmpIsWorkProfile,_tmpCategories,_tmpIsClonedApp,_tmpIsNew,_tmpOpenCount,_tmpIsMusic,_tmpDrawerOrder)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Supplies the toggle SQL and calls the four-parameter overload of the same name. The two
     * overloads are told apart only by their parameter lists.
     */
    private fun updateIgnoreStatus(packageName: String, userSerial: Long, _connection: SQLiteConnection): Unit =
        updateIgnoreStatus("UPDATE apps SET isIgnored = NOT isIgnored WHERE packageName = ? AND userSerial = ?",
        packageName, userSerial, _connection)

    /**
     * Binds the key and steps once. The + 1 is evaluated by SQLite on the stored value, so no read
     * is needed before the write.
     */
    private fun incrementOpenCount(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Supplies the limited-apps SQL to the two-parameter overload. DAO calls that pass only a
     * connection land here first.
     */
    private fun getLimitedApps(_connection: SQLiteConnection): List<AppEntity> =
        getLimitedApps("SELECT * FROM apps WHERE isLimited != 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
        _connection)

    /**
     * Reorders the arguments for the five-parameter overload, whose bind order is radialOrder,
     * then packageName, then userSerial, matching the SET-then-WHERE placeholders.
     */
    private fun updateRadialOrder(packageName: String, radialOrder: Int, userSerial: Long, _connection: SQLiteConnection): Unit =
        updateRadialOrder("UPDATE apps SET inCircle = ? WHERE packageName = ? AND userSerial = ?", radialOrder,
        packageName, userSerial, _connection)

    /**
     * Supplies an unfiltered SUM(usage) and hands it to the two-parameter getTotalUsage, which
     * performs the null-aware read.
     */
    private fun getTotalUsage(_connection: SQLiteConnection): Long? =
        getTotalUsage("SELECT SUM(usage) FROM apps", _connection)

    /**
     * Binds the key to the isNew-clearing UPDATE it receives and steps once. A key with no row
     * leaves the table unchanged.
     */
    private fun markAppAsOpened(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Forwards to the overload that takes the SQL first. The two updateUsage helpers differ in
     * whether a leading String is the statement text.
     */
    private fun updateUsage(usage: Long, packageName: String, userSerial: Long, _connection: SQLiteConnection): Unit =
        updateUsage("UPDATE apps SET usage = ? WHERE packageName = ? AND userSerial = ?", usage, packageName,
        userSerial, _connection)

    /**
     * Supplies the folder query with its single placeholder and passes folder on. The argument
     * order switches from (connection, folder) to (sql, folder, connection).
     */
    private fun getAppsForFolder(_connection: SQLiteConnection, folder: String): List<AppEntity> =
        getAppsForFolder("SELECT * FROM apps WHERE folder = ? ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
        folder, _connection)

    /**
     * Supplies the work-profile query for the DAO's getWorkApps. Hidden and ignored rows are
     * excluded in SQL.
     */
    private fun getWorkApps(_connection: SQLiteConnection): List<AppEntity> =
        getWorkApps("SELECT * FROM apps WHERE isWorkProfile = 1 AND isHidden = 0 AND isIgnored = 0 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
        _connection)

    /**
     * Supplies the music query to the overload with the rethrowing outer try. The music list does
     * not exclude hidden rows.
     */
    private fun getMusicApps(_connection: SQLiteConnection): List<AppEntity> =
        getMusicApps("SELECT * FROM apps WHERE isMusic = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
        _connection)

    /**
     * Supplies the isHidden toggle and calls the four-parameter overload, which binds the key and
     * steps once.
     */
    private fun toggleHiddenStatus(packageName: String, userSerial: Long, _connection: SQLiteConnection): Unit =
        toggleHiddenStatus("UPDATE apps SET isHidden = NOT isHidden WHERE packageName = ? AND userSerial = ?",
        packageName, userSerial, _connection)

    /**
     * Runs a statement with no placeholders and steps it once. With the SQL from resetAllUsage,
     * that single step updates every row.
     */
    private fun resetAllUsage(_sql: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Supplies the same lookup SQL as runGetApp, so both key lookups return identical results for
     * the same key.
     */
    private fun getAppByPackageAndUserAsync(packageName: String, userSerial: Long, _connection: SQLiteConnection): AppEntity? =
        getAppByPackageAndUserAsync("SELECT * FROM apps WHERE packageName = ? AND userSerial = ? LIMIT 1",
        packageName, userSerial, _connection)

    /**
     * folder fills placeholder 1 and the key fills 2 and 3, following the UPDATE's SET-then-WHERE
     * order.
     */
    private fun setAppFolder(_sql: String, folder: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, folder)
        _argIndex = 2
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 3
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * The connection-only overload that the suspend getMaxRadialOrder reaches. It supplies the
     * COALESCE query so that an empty table yields 0.
     */
    private fun getMaxRadialOrder(_connection: SQLiteConnection): Int =
        getMaxRadialOrder("SELECT COALESCE(MAX(inCircle), 0) FROM apps", _connection)

    /**
     * Binds packageName and userSerial and steps the toggle once. Each execution flips the flag
     * again, so it should run exactly once per request.
     */
    private fun toggleHiddenStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Same bind-and-step shape for the isMusic toggle. A key with no row leaves every flag
     * unchanged.
     */
    private fun toggleMusicStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Supplies the isHidden = 1 query to the two-parameter mapper. It is the only list query here
     * that requires a row to be hidden.
     */
    private fun getHiddenApps(_connection: SQLiteConnection): List<AppEntity> =
        getHiddenApps("SELECT * FROM apps WHERE isHidden = 1 ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC",
        _connection)

    /**
     * Binds the new categories text first, then the key, and steps once. The previous categories
     * value is fully replaced.
     */
    private fun updateAppCategories(_sql: String, categories: String, packageName: String, userSerial: Long,
        _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, categories)
        _argIndex = 2
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 3
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Converts the Boolean to 1 or 0 before binding, matching how the insert adapter stores
     * isBlocked.
     */
    private fun updateBlockStatus(_sql: String, isBlocked: Boolean, packageName: String, userSerial: Long,
        _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (isBlocked) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 3
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Hands the whole list to the update adapter's handleMultiple, which runs the drawerOrder
     * UPDATE for each element in turn on this connection.
     */
    private fun updateDrawerOrders(impl: AppDao_Impl, updates: List<DrawerOrderUpdate>,
        _connection: SQLiteConnection) {
      impl.__updateAdapterOfDrawerOrderUpdateAsAppEntity.handleMultiple(_connection, updates)
    }

    /**
     * Binds the key for the focus-mode toggle. Because NOT reads the current value, the result
     * depends on the stored state, not on the caller.
     */
    private fun updateFocusModeStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * frictionDelay fills placeholder 1 as a Long, followed by the key. The value is stored
     * without clamping.
     */
    private fun updateFriction(_sql: String, frictionDelay: Int, packageName: String, userSerial: Long,
        _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, frictionDelay.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 3
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Binds the key for the isIgnored toggle and steps once, flipping membership in the lists that
     * filter on isIgnored = 0.
     */
    private fun updateIgnoreStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Binds the Int as the new isLimited. 0 clears the limit as far as getLimitedApps is
     * concerned, and any other value sets one.
     */
    private fun updateLimitStatus(_sql: String, isLimited: Int, packageName: String, userSerial: Long,
        _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, isLimited.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 3
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Binds the key for the isPinned toggle. The pinned Flow reruns after the write because the
     * table has changed.
     */
    private fun updatePinStatus(_sql: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Binds by literal indices 1 to 3: the new usage, then the key. The stored value is replaced,
     * not increased.
     */
    private fun updateUsage(_sql: String, usage: Long, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, usage)
        _stmt.bindText(2, packageName)
        _stmt.bindLong(3, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Writes rename into userName for the key. That value then wins over appName in every
     * COALESCE(userName, appName) ordering.
     */
    private fun updateRename(_sql: String, rename: String, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (rename == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, rename)
        }
        _stmt.bindText(2, packageName)
        _stmt.bindLong(3, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * The Boolean becomes 1 or 0 before the try. Only the statement work that follows sits under
     * the finally that closes it.
     */
    private fun updateSystemFlag(_sql: String, isSystem: Boolean, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      val _tmp: Int = if (isSystem) 1 else 0
      try {
        _stmt.bindLong(1, _tmp.toLong())
        _stmt.bindText(2, packageName)
        _stmt.bindLong(3, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * radialOrder is widened to Long before binding into inCircle. A negative or zero value keeps
     * the row out of the radial queries, which require inCircle > 0.
     */
    private fun updateRadialOrder(_sql: String, radialOrder: Int, packageName: String, userSerial: Long, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      val _tmp: Long = radialOrder.toLong()
      try {
        _stmt.bindLong(1, _tmp)
        _stmt.bindText(2, packageName)
        _stmt.bindLong(3, userSerial)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    /**
     * Inserts through the instance's replacing adapter, so a row with the same key is replaced in
     * full by this entity.
     */
    private fun upsertApp(impl: AppDao_Impl, entity: AppEntity, connection: SQLiteConnection) {
      impl.__insertAdapterOfAppEntity.insert(connection, entity)
    }
  }
}
