/*
 * Implements the app table's data access on a Room database, with every operation run through that
 * database's connections. Inserts go through one reusable insert adapter that maps each entity
 * onto a 22-column replace statement. Reads either block the caller, suspend, or return a Flow
 * that re-queries whenever the apps table changes. Single-row updates either prepare their SQL
 * inline or pass a prepared block to Room's helpers. Multi-step radial edits call the interface's
 * default bodies inside one transaction so they commit or roll back together.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import unnamed.AppEntityLambda
import unnamed.DaoQueryLambda
import unnamed.FlagUpdateLambda
import unnamed.FloatPair
import unnamed.IntUpdateLambda
import unnamed.ListUpdateLambda
import unnamed.SimpleQueryLambda
import unnamed.StringQueryLambda
import unnamed.StringUpdateLambda
import unnamed.TopAppsQueryLambda

/**
 * The unchecked suppression covers the casts of performBlocking's generic result to concrete types
 * such as List<AppEntity> and Long?.
 */
@Suppress("UNCHECKED_CAST")
public class AppDao_Impl(
  __db: RoomDatabase,
) : AppDao {
  /**
   * Held for the object's lifetime and passed to every Room helper call, so all operations share
   * this database's connection pool and invalidation tracking.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both upsert methods, so the insert SQL and binding logic
   * exist in one place.
   */
  private val __insertAdapterOfAppEntity: EntityInsertAdapter<AppEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAppEntity = object : EntityInsertAdapter<AppEntity>() {
      // OR REPLACE makes a row that conflicts with a uniqueness constraint be replaced instead of
      // failing the insert, which is why the methods using it are upserts. The column list and the
      // 22 placeholders must stay in the same order as the bind indices below.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `apps` (`packageName`,`userSerial`,`isWorkProfile`,`appName`,`category`,`isPinned`,`isHidden`,`isSystem`,`usage`,`isFocusMode`,`isMusicApp`,`isBlocked`,`isIgnored`,`openCount`,`rename`,`folderName`,`isLimited`,`limitInMinutes`,`friction`,`isNew`,`radialOrder`,`scrollDirection`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds by 1-based index in column-list order, so adding or reordering a column means
      // shifting every later index. For example, an entity with category null and isPinned true
      // binds NULL at 5 and 1 at 6.
      protected override fun bind(statement: SQLiteStatement, entity: AppEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindLong(2, entity.userSerial)
        // Booleans are stored as SQLite integers, 1 for true and 0 for false, because the
        // statement only binds long, text or null values.
        val _tmp: Int = if (entity.isWorkProfile) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, entity.appName)
        // Nullable columns need an explicit bindNull, since bindText and bindLong take non-null
        // values; category, rename, folderName and radialOrder are the four handled this way.
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCategory)
        }
        val _tmp_1: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isSystem) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        statement.bindLong(9, entity.usage)
        val _tmp_4: Int = if (entity.isFocusMode) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.isMusicApp) 1 else 0
        statement.bindLong(11, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(12, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.isIgnored) 1 else 0
        statement.bindLong(13, _tmp_7.toLong())
        // Int fields are widened to Long for bindLong; the widening cannot lose a value.
        statement.bindLong(14, entity.openCount.toLong())
        val _tmpRename: String? = entity.rename
        if (_tmpRename == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRename)
        }
        val _tmpFolderName: String? = entity.folderName
        if (_tmpFolderName == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpFolderName)
        }
        val _tmp_8: Int = if (entity.isLimited) 1 else 0
        statement.bindLong(17, _tmp_8.toLong())
        statement.bindLong(18, entity.limitInMinutes.toLong())
        statement.bindLong(19, entity.friction.toLong())
        val _tmp_9: Int = if (entity.isNew) 1 else 0
        statement.bindLong(20, _tmp_9.toLong())
        // A null radial order is stored as NULL rather than a number, so rows with and without a
        // position stay distinguishable.
        val _tmpRadialOrder: Int? = entity.radialOrder
        if (_tmpRadialOrder == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpRadialOrder.toLong())
        }
        // scrollDirection is non-null here, so it is bound directly with no null branch.
        statement.bindText(22, entity.scrollDirection)
      }
    }
  }

  public override suspend fun upsertApp(app: AppEntity) {
    // The flags false, true ask Room for a writable connection inside a transaction, so a failed
    // insert leaves no partial change.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAppEntity.insert(_connection, app)
    }
  }

  public override suspend fun upsertAll(apps: List<AppEntity>) {
    // The whole list is inserted in one transaction: either every entity is written or, on
    // failure, none are; an empty list writes nothing.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfAppEntity.insert(_connection, apps)
    }
  }

  public override suspend fun deleteApp(app: AppEntity) {
    // The work is done by the AppEntityLambda block, which receives this DAO and the entity; the
    // flags again request a write inside a transaction.
    return performSuspending(__db, false, true, AppEntityLambda(this, app, 0))
  }

  public override suspend fun deleteByPackageNameAndUser(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true, DaoQueryLambda(packageName, userSerial, 9))
  }

  public override fun getPinnedApps(): Flow<List<AppEntity>> {
    // createFlow watches the apps table and re-runs the block after each committed change to it,
    // emitting a fresh list every time.
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(11))
  }

  public override fun getApps(): List<AppEntity> {
    // performBlocking runs on the calling thread and waits for the result, with read-only true and
    // no transaction.
    return performBlocking(__db, true, false, SimpleQueryLambda(10)) as List<AppEntity>
  }

  public override suspend fun getMaxRadialOrder(): Int? {
    // The nullable result type allows the block to return null, which callers must handle rather
    // than treat as zero.
    return performSuspending(__db, true, false, SimpleQueryLambda(12))
  }

  public override suspend fun getAppCount(): Int {
    return performSuspending(__db, true, false, SimpleQueryLambda(26))
  }

  // The transactional methods run the interface's default implementation inside one transaction.
  public override suspend fun compactRadialOrders() {
    // Running the default body inside performInTransactionSuspending means that if it throws
    // partway, every write it made is rolled back.
    return performInTransactionSuspending(__db) {
      super@AppDao_Impl.compactRadialOrders()
    }
  }

  public override fun getFocusModeApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(14))
  }

  public override fun getLimitedApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(13))
  }

  public override fun getRadialApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(15))
  }

  public override fun getMusicApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(16))
  }

  public override suspend fun reorderRadialApps(apps: List<FloatPair>) {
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

  public override suspend fun getRadialAppsSnapshot(): List<AppEntity> {
    return performSuspending(__db, true, false, SimpleQueryLambda(28))
  }

  public override fun getDrawerApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(17))
  }

  public override fun getWorkApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(24))
  }

  public override fun getHiddenApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(22))
  }

  public override fun getBlockedApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(25))
  }

  public override fun getTopWorkAppsByUsage(limit: Int): List<AppEntity> {
    // Each call returns a one-time list rather than a Flow, so later table changes are not
    // reflected.
    return performBlocking(__db, true, false, TopAppsQueryLambda(limit, 0)) as List<AppEntity>
  }

  public override fun getTopPersonalAppsByUsage(limit: Int): List<AppEntity> {
    return performBlocking(__db, true, false, TopAppsQueryLambda(limit, 2)) as List<AppEntity>
  }

  public override fun getTopAppsByUsage(limit: Int): List<AppEntity> {
    return performBlocking(__db, true, false, TopAppsQueryLambda(limit, 1)) as List<AppEntity>
  }

  public override fun getTotalWorkUsage(): Long? {
    // Nullable Long, so callers must handle a null total as well as a number.
    return performBlocking(__db, true, false, SimpleQueryLambda(8)) as Long?
  }

  public override fun getTotalPersonalUsage(): Long? {
    return performBlocking(__db, true, false, SimpleQueryLambda(27)) as Long?
  }

  public override fun getTotalUsage(): Long? {
    return performBlocking(__db, true, false, SimpleQueryLambda(20)) as Long?
  }

  public override fun getPersonalApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(19))
  }

  public override fun getNewApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(21))
  }

  public override suspend fun incrementOpenCount(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true, DaoQueryLambda(packageName, userSerial, 1))
  }

  public override suspend fun updateUsage(
    packageName: String,
    userSerial: Long,
    usage: Long,
  ) {
    // The bind order below matches the placeholders: the new value first, then the two keys in the
    // WHERE clause.
    val _sql: String = "UPDATE apps SET usage = ? WHERE packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement even when binding or step throws, so it is
      // not left open on the connection.
      try {
        _stmt.bindLong(1, usage)
        _stmt.bindText(2, packageName)
        _stmt.bindLong(3, userSerial)
        // step executes the UPDATE; when no row matches both keys it changes nothing and raises no
        // error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateRename(
    packageName: String,
    userSerial: Long,
    rename: String?,
  ) {
    val _sql: String = "UPDATE apps SET rename = ? WHERE packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A null rename is written as SQL NULL, which stores no rename for that app rather than an
        // empty text.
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
  }

  public override suspend fun setAppFolder(
    packageName: String,
    userSerial: Long,
    folderName: String?,
  ) {
    // The block receives the folder name first, then the two keys; a null folderName is passed
    // through unchanged.
    return performSuspending(__db, false, true, StringUpdateLambda(folderName, packageName, userSerial, 0))
  }

  public override fun getAllApps(): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), SimpleQueryLambda(18))
  }

  public override suspend fun updateSystemFlag(
    packageName: String,
    userSerial: Long,
    isSystem: Boolean,
  ) {
    val _sql: String = "UPDATE apps SET isSystem = ? WHERE packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The flag is converted to 1 or 0 before the try, since binding can only take a number.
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
  }

  public override suspend fun toggleHiddenStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true, DaoQueryLambda(packageName, userSerial, 8))
  }

  public override suspend fun toggleMusicStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true, DaoQueryLambda(packageName, userSerial, 7))
  }

  public override suspend fun markAppAsOpened(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true, DaoQueryLambda(packageName, userSerial, 4))
  }

  public override suspend fun getAppByPackageAndUserAsync(packageName: String, userSerial: Long):
      AppEntity? {
    // Read-only with no transaction; the result is null when the block finds no app for the given
    // package and user.
    return performSuspending(__db, true, false, DaoQueryLambda(packageName, userSerial, 3))
  }

  public override suspend fun getApp(packageName: String, userSerial: Long): AppEntity? {
    return performSuspending(__db, true, false, DaoQueryLambda(packageName, userSerial, 6))
  }

  public override suspend fun updateLimitStatus(
    packageName: String,
    userSerial: Long,
    limitInMinutes: Int,
  ) {
    // IntUpdateLambda takes the new value, then an integer, then the user serial and package name,
    // an argument order unlike DaoQueryLambda's.
    return performSuspending(__db, false, true, IntUpdateLambda(limitInMinutes, 0,
        userSerial, packageName))
  }

  public override suspend fun updateFriction(
    packageName: String,
    userSerial: Long,
    friction: Int,
  ) {
    // Same lambda type as updateLimitStatus, with a different integer in the second argument.
    return performSuspending(__db, false, true, IntUpdateLambda(friction, 1, userSerial,
        packageName))
  }

  public override suspend fun updatePinStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true, DaoQueryLambda(packageName, userSerial, 5))
  }

  public override suspend fun updateFocusModeStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true, DaoQueryLambda(packageName, userSerial, 0))
  }

  public override suspend fun updateBlockStatus(
    packageName: String,
    userSerial: Long,
    isBlocked: Boolean,
  ) {
    // FlagUpdateLambda takes the package name, an integer, the user serial and the new flag value,
    // in that order.
    return performSuspending(__db, false, true, FlagUpdateLambda(packageName, 1,
        userSerial, isBlocked))
  }

  public override suspend fun updateIgnoreStatus(packageName: String, userSerial: Long) {
    return performSuspending(__db, false, true, DaoQueryLambda(packageName, userSerial, 2))
  }

  public override suspend fun updateRadialOrder(
    packageName: String,
    userSerial: Long,
    radialOrder: Int,
  ) {
    val _sql: String = "UPDATE apps SET radialOrder = ? WHERE packageName = ? AND userSerial = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // radialOrder arrives as a non-null Int, so this path always stores a number; only the
      // upsert path can store NULL here.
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
  }

  public override suspend fun updateDrawerOrders(updates: List<DrawerOrderUpdate>) {
    // The whole list is handled inside one write transaction, so the updates are applied together
    // or not at all.
    return performSuspending(__db, false, true, ListUpdateLambda(this, updates, 0))
  }

  public override fun getAppsInCategory(category: String): Flow<List<AppEntity>> {
    // The category value is handed to the block, and the Flow re-emits on any change to the apps
    // table, even to rows outside that category.
    return createFlow(__db, false, arrayOf("apps"), StringQueryLambda(category, 1))
  }

  public override fun getAppsForFolder(folderName: String): Flow<List<AppEntity>> {
    return createFlow(__db, false, arrayOf("apps"), StringQueryLambda(folderName, 0))
  }

  public override suspend fun updateAppCategories(
    packageName: String,
    userSerial: Long,
    categories: String,
  ) {
    // The categories string is passed as given, in the same argument slot that setAppFolder uses
    // for the folder name.
    return performSuspending(__db, false, true, StringUpdateLambda(categories,
        packageName, userSerial, 2))
  }

  public override suspend fun resetAllUsage() {
    // A write transaction around the SimpleQueryLambda block; since getAllApps and the other list
    // queries watch the apps table, they re-emit once this commits.
    return performSuspending(__db, false, true, SimpleQueryLambda(23))
  }

  public companion object {
    /**
     * Returns an empty list, so Room needs no type converters for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
