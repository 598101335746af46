/*
 * Implements the app's Room database on top of the abstract AppDatabase. It declares seventeen
 * SQLite tables with their indices and foreign keys, and hands out thirteen DAO implementations
 * that each receive this database instance. Room drives everything through the delegate built in
 * createOpenDelegate: createAllTables writes the schema and stamps room_master_table, onOpen turns
 * on foreign keys and starts change tracking, and onValidateSchema compares the live tables with
 * the expected ones. The same seventeen table names appear in the invalidation tracker,
 * clearAllTables, dropAllTables and validation, so a table added or renamed has to be changed in
 * all four places together. DAOs are built lazily and cached, so each accessor returns one shared
 * instance.
 */
package com.welrovan.hype.data.room.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.welrovan.hype.data.room.dao.AppDao
import com.welrovan.hype.data.room.dao.AppDao_Impl
import com.welrovan.hype.data.room.dao.AppGroupDao
import com.welrovan.hype.data.room.dao.AppGroupDao_Impl
import com.welrovan.hype.data.room.dao.CategoryDao
import com.welrovan.hype.data.room.dao.CategoryDao_Impl
import com.welrovan.hype.data.room.dao.CustomIconDao
import com.welrovan.hype.data.room.dao.CustomIconDao_Impl
import com.welrovan.hype.data.room.dao.FolderDao
import com.welrovan.hype.data.room.dao.FolderDao_Impl
import com.welrovan.hype.data.room.dao.HomeElementDao
import com.welrovan.hype.data.room.dao.HomeElementDao_Impl
import com.welrovan.hype.data.room.dao.NotificationDao
import com.welrovan.hype.data.room.dao.NotificationDao_Impl
import com.welrovan.hype.data.room.dao.PageDao
import com.welrovan.hype.data.room.dao.PageDao_Impl
import com.welrovan.hype.data.room.dao.PhiShortcutDao
import com.welrovan.hype.data.room.dao.PhiShortcutDao_Impl
import com.welrovan.hype.data.room.dao.ShortcutDao
import com.welrovan.hype.data.room.dao.ShortcutDao_Impl
import com.welrovan.hype.data.room.dao.SpaceDao
import com.welrovan.hype.data.room.dao.SpaceDao_Impl
import com.welrovan.hype.data.room.dao.StackedWidgetDao
import com.welrovan.hype.data.room.dao.StackedWidgetDao_Impl
import com.welrovan.hype.data.room.dao.ThemePresetDao
import com.welrovan.hype.data.room.dao.ThemePresetDao_Impl
import kotlin.reflect.KClass

/**
 * The suppressions silence unchecked-cast, deprecation, redundant-projection and removal warnings
 * across the whole class body, which extends AppDatabase and supplies its schema and DAO
 * accessors.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO field is a Kotlin lazy delegate. The implementation is constructed on the first call
   * to its accessor, receives this database object, and is then cached for the life of this
   * instance. The default lazy mode is synchronized, so two threads racing on the first call still
   * get the same object.
   */
  private val _appDao: Lazy<AppDao> = lazy {
    AppDao_Impl(this)
  }

  /**
   * Backs notificationDao(); built once on first use in the same way as _appDao.
   */
  private val _notificationDao: Lazy<NotificationDao> = lazy {
    NotificationDao_Impl(this)
  }

  /**
   * Backs homeElementDao(); the instance is created on first access and reused afterwards.
   */
  private val _homeElementDao: Lazy<HomeElementDao> = lazy {
    HomeElementDao_Impl(this)
  }

  /**
   * Backs categoryDao(); created on demand, so a caller that never asks for it never constructs
   * it.
   */
  private val _categoryDao: Lazy<CategoryDao> = lazy {
    CategoryDao_Impl(this)
  }

  /**
   * Backs phiShortcutDao(); lazily created and cached like the other DAO fields.
   */
  private val _phiShortcutDao: Lazy<PhiShortcutDao> = lazy {
    PhiShortcutDao_Impl(this)
  }

  /**
   * Backs folderDao(); one instance per database object.
   */
  private val _folderDao: Lazy<FolderDao> = lazy {
    FolderDao_Impl(this)
  }

  /**
   * Backs customIconDao(); built on first access.
   */
  private val _customIconDao: Lazy<CustomIconDao> = lazy {
    CustomIconDao_Impl(this)
  }

  /**
   * Backs appGroupDao(); built on first access and then shared.
   */
  private val _appGroupDao: Lazy<AppGroupDao> = lazy {
    AppGroupDao_Impl(this)
  }

  /**
   * Backs stackedWidgetDao(); lazily created and cached.
   */
  private val _stackedWidgetDao: Lazy<StackedWidgetDao> = lazy {
    StackedWidgetDao_Impl(this)
  }

  /**
   * Backs shortcutDao(); lazily created and cached.
   */
  private val _shortcutDao: Lazy<ShortcutDao> = lazy {
    ShortcutDao_Impl(this)
  }

  /**
   * Backs pageDao(); lazily created and cached.
   */
  private val _pageDao: Lazy<PageDao> = lazy {
    PageDao_Impl(this)
  }

  /**
   * Backs spaceDao(); lazily created and cached.
   */
  private val _spaceDao: Lazy<SpaceDao> = lazy {
    SpaceDao_Impl(this)
  }

  /**
   * Backs themePresetDao(), the last of the thirteen lazy DAO fields.
   */
  private val _themePresetDao: Lazy<ThemePresetDao> = lazy {
    ThemePresetDao_Impl(this)
  }

  /**
   * Builds the tracker Room uses to notice writes to the listed tables and notify observers of
   * queries that read them. The seventeen names must match the tables created in createAllTables
   * exactly. A table left out here could still be written to, but observers would not hear about
   * its changes.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    // Left empty because no table here has a full-text shadow table, so no shadow name needs
    // mapping to a content table.
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Left empty because the schema defines no SQL views, so no view needs expanding into the
    // tables it reads.
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "apps", "saved_notifications",
        "home_elements", "categories", "app_categories", "phi_shortcuts", "folders", "folder_apps",
        "app_groups", "app_group_items", "custom_icons", "stacked_widgets",
        "stacked_widget_items", "legacy_shortcuts", "pages", "spaces", "theme_presets")
  }

  /**
   * Deletes every row from the same seventeen tables but keeps the tables, their indices and
   * room_master_table. The true flag tells the base class that the schema declares foreign keys.
   * That is the case here: eight tables reference a parent table with ON DELETE CASCADE.
   */
  public override fun clearAllTables(): Unit {
    super.performClear(true, "apps", "saved_notifications", "home_elements", "categories",
        "app_categories", "phi_shortcuts", "folders", "folder_apps", "app_groups",
        "app_group_items", "custom_icons", "stacked_widgets", "stacked_widget_items",
        "legacy_shortcuts", "pages", "spaces", "theme_presets")
  }

  /**
   * Returns the delegate Room calls while opening the file to create, drop, validate and prepare
   * the schema described below. Nothing in this class calls these hooks directly; Room invokes
   * them during open and migration.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    // 32 is the schema version passed to Room. The first hash string is the same one
    // createAllTables writes into room_master_table, and Room compares the stored value with it on
    // later opens. The second string is passed as the legacy identity hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(32,
        "9e208e171727b1a2f5083b9d616156ae", "627bce06ff7b019633b9db5276cd14eb") {
      // Room calls this when the file has no schema yet, and again after dropAllTables when it
      // rebuilds. Every statement uses IF NOT EXISTS, so an existing table or index is left
      // untouched instead of causing an error. Parent tables come before their children:
      // home_elements before the five tables keyed on homeElementId, folders before folder_apps,
      // app_groups before app_group_items, and stacked_widgets before stacked_widget_items.
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // apps rows are keyed by packageName plus userSerial, so one package can appear once per
        // userSerial value. For example, ('x', 0) and ('x', 10) can both exist, but a second ('x',
        // 0) conflicts. Flags are stored as INTEGER, and userName is the only column that may be
        // NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`packageName` TEXT NOT NULL, `userSerial` INTEGER NOT NULL, `appName` TEXT NOT NULL, `isFocusMode` INTEGER NOT NULL, `isBlocked` INTEGER NOT NULL, `isLimited` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `frictionDelay` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `inCircle` INTEGER NOT NULL, `folder` TEXT NOT NULL, `userName` TEXT, `isIgnored` INTEGER NOT NULL, `isSystemApp` INTEGER NOT NULL, `isWorkProfile` INTEGER NOT NULL, `categories` TEXT NOT NULL, `isClonedApp` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `openCount` INTEGER NOT NULL, `isMusic` INTEGER NOT NULL, `drawerOrder` INTEGER NOT NULL, PRIMARY KEY(`packageName`, `userSerial`))")
        // AUTOINCREMENT makes SQLite hand out ids above any id ever used in this table, so a
        // deleted notification's id is not given to a new row. No index covers timestamp or
        // packageName.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `saved_notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userSerial` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `appName` TEXT NOT NULL)")
        // home_elements is the parent of phi_shortcuts, folders, app_groups, stacked_widgets and
        // legacy_shortcuts, so deleting a row here cascades to them once onOpen has enabled
        // foreign keys. Position, size and rotation are REAL; appWidgetId, packageName,
        // providerClassName and customData may be NULL. pageId has no foreign key to pages, so the
        // schema does not check it against pages.id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `home_elements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `elementType` TEXT NOT NULL, `appWidgetId` INTEGER, `packageName` TEXT, `providerClassName` TEXT, `label` TEXT NOT NULL, `positionX` REAL NOT NULL, `positionY` REAL NOT NULL, `width` REAL NOT NULL, `height` REAL NOT NULL, `rotation` REAL NOT NULL, `zIndex` INTEGER NOT NULL, `minWidth` INTEGER NOT NULL, `minHeight` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `customData` TEXT, `createdAt` INTEGER NOT NULL, `sceneName` TEXT NOT NULL, `pageId` INTEGER NOT NULL)")
        // Non-unique index, because many elements can share one pageId; it lets filters on pageId
        // avoid scanning the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_home_elements_pageId` ON `home_elements` (`pageId`)")
        // categories is keyed by name, so inserting a second row with an existing name hits the
        // primary key instead of adding a duplicate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`name` TEXT NOT NULL, `icon` INTEGER NOT NULL, `iconKey` TEXT NOT NULL, `isSystem` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        // One row per (packageName, userSerial, categoryName) triple, so an app can sit in several
        // categories but only once in each. No column here has a foreign key to apps or
        // categories, so deleting an app or a category leaves these rows untouched.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_categories` (`packageName` TEXT NOT NULL, `userSerial` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`packageName`, `userSerial`, `categoryName`))")
        // The primary key already serves lookups that begin with packageName; this index serves
        // lookups that begin with categoryName instead.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_app_categories_categoryName` ON `app_categories` (`categoryName`)")
        // Each row belongs to one home element and holds three targets: a main one plus swipe-up
        // and swipe-down, each stored as package, userSerial, action type and an optional
        // shortcutId. ON DELETE CASCADE removes the row along with its home element. Under NO
        // ACTION, SQLite rejects an update of a referenced home_elements.id instead of carrying
        // the new value over.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `phi_shortcuts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `homeElementId` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `userSerial` INTEGER NOT NULL, `actionType` TEXT NOT NULL, `shortcutId` TEXT, `customLabel` TEXT NOT NULL, `swipeUpPackageName` TEXT NOT NULL, `swipeUpUserSerial` INTEGER NOT NULL, `swipeUpActionType` TEXT NOT NULL, `swipeUpShortcutId` TEXT, `swipeDownPackageName` TEXT NOT NULL, `swipeDownUserSerial` INTEGER NOT NULL, `swipeDownActionType` TEXT NOT NULL, `swipeDownShortcutId` TEXT, FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The UNIQUE index allows at most one phi_shortcuts row per home element. A second insert
        // with the same homeElementId fails with a constraint error unless a conflict strategy
        // replaces the first.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_phi_shortcuts_homeElementId` ON `phi_shortcuts` (`homeElementId`)")
        // Non-unique, since several shortcuts can target the same app. The index serves filters on
        // packageName alone or on packageName with userSerial, in that column order.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_phi_shortcuts_packageName_userSerial` ON `phi_shortcuts` (`packageName`, `userSerial`)")
        // folders follow the same one-per-home-element pattern: homeElementId is NOT NULL,
        // cascades on delete and is made unique by the next index. categoryName is nullable TEXT
        // with no foreign key to categories.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `homeElementId` INTEGER NOT NULL, `name` TEXT NOT NULL, `folderType` TEXT NOT NULL, `colorTheme` TEXT NOT NULL, `categoryName` TEXT, `isCustom` INTEGER NOT NULL, `useHomeIconShape` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // At most one folder per home element; it also speeds up the child lookup SQLite performs
        // when a home element is deleted.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folders_homeElementId` ON `folders` (`homeElementId`)")
        // Membership rows are keyed by folder, package and user, so an app appears at most once in
        // a given folder. The cascade from folders chains with the one from home_elements:
        // deleting home element 7 that owns folder 3 removes folder 3, then every folder_apps row
        // with folderId 3.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `folder_apps` (`folderId` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `userSerial` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `pinOrder` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`folderId`, `packageName`, `userSerial`), FOREIGN KEY(`folderId`) REFERENCES `folders`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // onValidateSchema expects this index under this exact name, so changing it here without
        // changing the validation block makes the schema check fail.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_folder_apps_folderId` ON `folder_apps` (`folderId`)")
        // Finds every folder that contains a given app and user without scanning all memberships.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_folder_apps_packageName_userSerial` ON `folder_apps` (`packageName`, `userSerial`)")
        // app_groups again hold one row per home element, with name, layoutType and config as NOT
        // NULL TEXT. The cascade and the unique index below mirror the ones on folders.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `homeElementId` INTEGER NOT NULL, `name` TEXT NOT NULL, `layoutType` TEXT NOT NULL, `config` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Unique: one app group per home element.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_groups_homeElementId` ON `app_groups` (`homeElementId`)")
        // Items are keyed by group, package and user, so an app occurs once per group;
        // activityName is optional. Deleting an app group removes its items, and deleting the home
        // element behind the group removes both levels.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_group_items` (`groupId` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `userSerial` INTEGER NOT NULL, `activityName` TEXT, `sortOrder` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `packageName`, `userSerial`), FOREIGN KEY(`groupId`) REFERENCES `app_groups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Supports reading all items of one group.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_app_group_items_groupId` ON `app_group_items` (`groupId`)")
        // Supports finding the groups that contain a given app and user.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_app_group_items_packageName_userSerial` ON `app_group_items` (`packageName`, `userSerial`)")
        // custom_icons uses the same packageName plus userSerial key as apps but has no foreign
        // key to it, so an icon row can exist without a matching app row. iconPackPackage and
        // drawableName are nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `custom_icons` (`packageName` TEXT NOT NULL, `userSerial` INTEGER NOT NULL, `iconType` TEXT NOT NULL, `iconPackPackage` TEXT, `drawableName` TEXT, PRIMARY KEY(`packageName`, `userSerial`))")
        // One stack per home element, enforced by the unique index below; scrollDirection is
        // stored as NOT NULL TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stacked_widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `homeElementId` INTEGER NOT NULL, `scrollDirection` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Unique: a home element can own only one stacked_widgets row.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stacked_widgets_homeElementId` ON `stacked_widgets` (`homeElementId`)")
        // Widgets inside a stack, with displayOrder holding their order. stackId cascades from
        // stacked_widgets, which itself cascades from home_elements, so deleting the home element
        // clears the stack and all its items.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stacked_widget_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stackId` INTEGER NOT NULL, `appWidgetId` INTEGER NOT NULL, `packageName` TEXT, `providerClassName` TEXT, `label` TEXT NOT NULL, `minWidth` INTEGER NOT NULL, `minHeight` INTEGER NOT NULL, `displayOrder` INTEGER NOT NULL, `addedAt` INTEGER NOT NULL, FOREIGN KEY(`stackId`) REFERENCES `stacked_widgets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Supports loading the items of one stack.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_stacked_widget_items_stackId` ON `stacked_widget_items` (`stackId`)")
        // UNIQUE on appWidgetId across the whole table, not per stack. The same widget id cannot
        // sit in two stacks, and inserting it twice fails even with different stackId values.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stacked_widget_items_appWidgetId` ON `stacked_widget_items` (`appWidgetId`)")
        // The only table here keyed by a TEXT id, so callers must supply the id themselves rather
        // than rely on AUTOINCREMENT. userSerial is NOT NULL even though packageName and
        // shortcutId may be NULL, and the homeElementId link cascades like the other children of
        // home_elements.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `legacy_shortcuts` (`id` TEXT NOT NULL, `homeElementId` INTEGER NOT NULL, `label` TEXT NOT NULL, `intentUri` TEXT, `iconPath` TEXT, `addedAt` INTEGER NOT NULL, `iconUpdatedAt` INTEGER, `shortcutType` TEXT NOT NULL, `packageName` TEXT, `userSerial` INTEGER NOT NULL, `shortcutId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Unique: one legacy shortcut per home element.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_legacy_shortcuts_homeElementId` ON `legacy_shortcuts` (`homeElementId`)")
        // Composite index in packageName, userSerial, shortcutId order. It serves filters on a
        // leading prefix of those columns, such as packageName alone or packageName with
        // userSerial.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_legacy_shortcuts_packageName_userSerial_shortcutId` ON `legacy_shortcuts` (`packageName`, `userSerial`, `shortcutId`)")
        // Pages belong to a scene through sceneName and are ordered by position; builtinKey is the
        // only nullable column. Nothing makes position unique, so two pages in one scene may share
        // a position.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sceneName` TEXT NOT NULL, `type` TEXT NOT NULL, `builtinKey` TEXT, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `config` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        // Index on sceneName alone; the next index also starts with sceneName.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_pages_sceneName` ON `pages` (`sceneName`)")
        // Lets a query filter by scene and read pages in position order straight from the index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_pages_sceneName_position` ON `pages` (`sceneName`, `position`)")
        // spaces are keyed by name and carry a position; the table has no foreign keys and no
        // index besides its primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spaces` (`name` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        // theme_presets store three optional seed integers, plus NOT NULL TEXT for the palette
        // style and for the light and dark overrides.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `theme_presets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `seedPrimary` INTEGER, `seedSecondary` INTEGER, `seedTertiary` INTEGER, `paletteStyle` TEXT NOT NULL, `lightOverrides` TEXT NOT NULL, `darkOverrides` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)")
        // Room's bookkeeping table for the schema identity. It is not in the tracker, clear or
        // drop lists, so clearing or dropping the app tables leaves it in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so running this again overwrites
        // the row instead of adding another. The stored string equals the first hash passed to the
        // delegate constructor.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e208e171727b1a2f5083b9d616156ae')")
      }

      // Drops the seventeen app tables when Room rebuilds the database from scratch. SQLite drops
      // indices together with their tables, so none are dropped by name. room_master_table stays
      // and is rewritten when createAllTables runs afterwards.
      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        connection.execSQL("DROP TABLE IF EXISTS `apps`")
        connection.execSQL("DROP TABLE IF EXISTS `saved_notifications`")
        connection.execSQL("DROP TABLE IF EXISTS `home_elements`")
        connection.execSQL("DROP TABLE IF EXISTS `categories`")
        connection.execSQL("DROP TABLE IF EXISTS `app_categories`")
        connection.execSQL("DROP TABLE IF EXISTS `phi_shortcuts`")
        connection.execSQL("DROP TABLE IF EXISTS `folders`")
        connection.execSQL("DROP TABLE IF EXISTS `folder_apps`")
        connection.execSQL("DROP TABLE IF EXISTS `app_groups`")
        connection.execSQL("DROP TABLE IF EXISTS `app_group_items`")
        connection.execSQL("DROP TABLE IF EXISTS `custom_icons`")
        connection.execSQL("DROP TABLE IF EXISTS `stacked_widgets`")
        connection.execSQL("DROP TABLE IF EXISTS `stacked_widget_items`")
        connection.execSQL("DROP TABLE IF EXISTS `legacy_shortcuts`")
        connection.execSQL("DROP TABLE IF EXISTS `pages`")
        connection.execSQL("DROP TABLE IF EXISTS `spaces`")
        connection.execSQL("DROP TABLE IF EXISTS `theme_presets`")
      }

      // Left empty: nothing beyond createAllTables runs when the file is first created.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Runs on each open of the database, after creation or migration has finished.
      public override fun onOpen(connection: SQLiteConnection): Unit {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the invalidation tracker on this connection so that later writes to the
        // seventeen tracked tables reach observers.
        internalInitInvalidationTracker(connection)
      }

      // Before migrations run, Room removes the triggers it keeps for syncing full-text tables; no
      // table in this schema is full-text.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // Left empty: no extra step runs after migrations complete.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Checks the seventeen tables one at a time. For each, it builds the expected TableInfo of
      // columns, foreign keys and indices, reads the live one, and returns a failed result at the
      // first mismatch. Only when all seventeen match does it reach the success result at the end.
      // TableInfo.Column takes the name, declared type, NOT NULL flag, primary-key position (0
      // when not in the key), default value and origin.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Expected columns of apps. The map is keyed by column name, so the order of the put calls
        // does not affect the comparison.
        val _columnsApps: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 here and position 2 for userSerial reproduce PRIMARY KEY(packageName,
        // userSerial). Swapping them would describe a different key, and the check against a table
        // made by createAllTables would fail.
        _columnsApps.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("userSerial", TableInfo.Column("userSerial", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("appName", TableInfo.Column("appName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isFocusMode", TableInfo.Column("isFocusMode", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isBlocked", TableInfo.Column("isBlocked", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isLimited", TableInfo.Column("isLimited", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isHidden", TableInfo.Column("isHidden", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isPinned", TableInfo.Column("isPinned", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("frictionDelay", TableInfo.Column("frictionDelay", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("usage", TableInfo.Column("usage", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("inCircle", TableInfo.Column("inCircle", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("folder", TableInfo.Column("folder", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // userName is the only apps column with notNull false, matching the only apps column that
        // createAllTables declares without NOT NULL.
        _columnsApps.put("userName", TableInfo.Column("userName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isIgnored", TableInfo.Column("isIgnored", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isSystemApp", TableInfo.Column("isSystemApp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isWorkProfile", TableInfo.Column("isWorkProfile", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("categories", TableInfo.Column("categories", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isClonedApp", TableInfo.Column("isClonedApp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isNew", TableInfo.Column("isNew", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("openCount", TableInfo.Column("openCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("isMusic", TableInfo.Column("isMusic", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApps.put("drawerOrder", TableInfo.Column("drawerOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because createAllTables gives apps no foreign keys and no indices.
        val _foreignKeysApps: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesApps: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoApps: TableInfo = TableInfo(
            "apps", _columnsApps, _foreignKeysApps, _indicesApps)
        // read inspects the live schema of the named table through this connection, so the
        // comparison is against what the file holds rather than what createAllTables would make.
        val _existingApps: TableInfo = read(connection, "apps")
        // Example: a file whose apps table lacks drawerOrder reads back twenty-one columns instead
        // of twenty-two. equals returns false, and validation returns here without checking the
        // other sixteen tables.
        if (!_infoApps.equals(_existingApps)) {
          // The message names the table and its entity class, then the expected and found
          // descriptions on separate lines via trimMargin, so the two can be compared when the
          // open fails.
          return RoomOpenDelegate.ValidationResult(false, """
              |apps(com.welrovan.hype.data.room.model.AppEntity).
              | Expected:
              |""".trimMargin() + _infoApps + """
              |
              | Found:
              |""".trimMargin() + _existingApps)
        }
        // saved_notifications: seven columns, a single integer key at position 1, no foreign keys
        // and no indices.
        val _columnsSavedNotifications: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSavedNotifications.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedNotifications.put("userSerial", TableInfo.Column("userSerial", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedNotifications.put("packageName", TableInfo.Column("packageName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedNotifications.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedNotifications.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedNotifications.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSavedNotifications.put("appName", TableInfo.Column("appName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSavedNotifications: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSavedNotifications: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSavedNotifications: TableInfo = TableInfo("saved_notifications",
            _columnsSavedNotifications, _foreignKeysSavedNotifications, _indicesSavedNotifications)
        // Live shape of saved_notifications, compared on the next line with the description just
        // built.
        val _existingSavedNotifications: TableInfo = read(connection, "saved_notifications")
        if (!_infoSavedNotifications.equals(_existingSavedNotifications)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |saved_notifications(com.welrovan.hype.data.room.model.SavedNotificationEntity).
              | Expected:
              |""".trimMargin() + _infoSavedNotifications + """
              |
              | Found:
              |""".trimMargin() + _existingSavedNotifications)
        }
        // home_elements: nineteen columns, with REAL types for position, size and rotation, and
        // four nullable columns.
        val _columnsHomeElements: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsHomeElements.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("elementType", TableInfo.Column("elementType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("appWidgetId", TableInfo.Column("appWidgetId", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("packageName", TableInfo.Column("packageName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("providerClassName", TableInfo.Column("providerClassName", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("label", TableInfo.Column("label", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("positionX", TableInfo.Column("positionX", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("positionY", TableInfo.Column("positionY", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("width", TableInfo.Column("width", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("height", TableInfo.Column("height", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("rotation", TableInfo.Column("rotation", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("zIndex", TableInfo.Column("zIndex", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("minWidth", TableInfo.Column("minWidth", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("minHeight", TableInfo.Column("minHeight", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("isLocked", TableInfo.Column("isLocked", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("customData", TableInfo.Column("customData", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("sceneName", TableInfo.Column("sceneName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHomeElements.put("pageId", TableInfo.Column("pageId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys leave home_elements; the links run from its child tables to it, so this
        // set stays empty.
        val _foreignKeysHomeElements: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHomeElements: MutableSet<TableInfo.Index> = mutableSetOf()
        // TableInfo.Index takes the name, the unique flag, the columns and their sort orders;
        // false plus ASC matches the plain CREATE INDEX on pageId.
        _indicesHomeElements.add(TableInfo.Index("index_home_elements_pageId", false,
            listOf("pageId"), listOf("ASC")))
        val _infoHomeElements: TableInfo = TableInfo("home_elements", _columnsHomeElements,
            _foreignKeysHomeElements, _indicesHomeElements)
        val _existingHomeElements: TableInfo = read(connection, "home_elements")
        if (!_infoHomeElements.equals(_existingHomeElements)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |home_elements(com.welrovan.hype.data.room.model.HomeElementEntity).
              | Expected:
              |""".trimMargin() + _infoHomeElements + """
              |
              | Found:
              |""".trimMargin() + _existingHomeElements)
        }
        // categories: six columns with name as the sole key column at position 1.
        val _columnsCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCategories.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("icon", TableInfo.Column("icon", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("iconKey", TableInfo.Column("iconKey", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("isSystem", TableInfo.Column("isSystem", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCategories.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCategories: TableInfo = TableInfo("categories", _columnsCategories,
            _foreignKeysCategories, _indicesCategories)
        val _existingCategories: TableInfo = read(connection, "categories")
        if (!_infoCategories.equals(_existingCategories)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |categories(com.welrovan.hype.data.room.model.CategoryEntity).
              | Expected:
              |""".trimMargin() + _infoCategories + """
              |
              | Found:
              |""".trimMargin() + _existingCategories)
        }
        // app_categories: key positions 1, 2 and 3 must follow the column order of the
        // three-column primary key.
        val _columnsAppCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppCategories.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppCategories.put("userSerial", TableInfo.Column("userSerial", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppCategories.put("categoryName", TableInfo.Column("categoryName", "TEXT", true, 3,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppCategories.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        // The one index on app_categories, on categoryName; the primary key is not listed among
        // the indices.
        _indicesAppCategories.add(TableInfo.Index("index_app_categories_categoryName", false,
            listOf("categoryName"), listOf("ASC")))
        val _infoAppCategories: TableInfo = TableInfo("app_categories", _columnsAppCategories,
            _foreignKeysAppCategories, _indicesAppCategories)
        val _existingAppCategories: TableInfo = read(connection, "app_categories")
        if (!_infoAppCategories.equals(_existingAppCategories)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_categories(com.welrovan.hype.data.room.model.AppCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoAppCategories + """
              |
              | Found:
              |""".trimMargin() + _existingAppCategories)
        }
        // phi_shortcuts: fifteen columns, of which only the three shortcutId columns are nullable.
        val _columnsPhiShortcuts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPhiShortcuts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("homeElementId", TableInfo.Column("homeElementId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("userSerial", TableInfo.Column("userSerial", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("actionType", TableInfo.Column("actionType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("shortcutId", TableInfo.Column("shortcutId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("customLabel", TableInfo.Column("customLabel", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("swipeUpPackageName", TableInfo.Column("swipeUpPackageName",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("swipeUpUserSerial", TableInfo.Column("swipeUpUserSerial",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("swipeUpActionType", TableInfo.Column("swipeUpActionType", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("swipeUpShortcutId", TableInfo.Column("swipeUpShortcutId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("swipeDownPackageName", TableInfo.Column("swipeDownPackageName",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("swipeDownUserSerial", TableInfo.Column("swipeDownUserSerial",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("swipeDownActionType", TableInfo.Column("swipeDownActionType",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhiShortcuts.put("swipeDownShortcutId", TableInfo.Column("swipeDownShortcutId",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhiShortcuts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns. So CASCADE then NO ACTION matches the DDL's ON UPDATE NO
        // ACTION ON DELETE CASCADE, even though the DDL lists them in the opposite order.
        _foreignKeysPhiShortcuts.add(TableInfo.ForeignKey("home_elements", "CASCADE", "NO ACTION",
            listOf("homeElementId"), listOf("id")))
        val _indicesPhiShortcuts: MutableSet<TableInfo.Index> = mutableSetOf()
        // true marks the index unique, matching CREATE UNIQUE INDEX on homeElementId.
        _indicesPhiShortcuts.add(TableInfo.Index("index_phi_shortcuts_homeElementId", true,
            listOf("homeElementId"), listOf("ASC")))
        // The column list and the order list are matched position by position: packageName ASC,
        // then userSerial ASC.
        _indicesPhiShortcuts.add(TableInfo.Index("index_phi_shortcuts_packageName_userSerial", false,
            listOf("packageName", "userSerial"), listOf("ASC", "ASC")))
        val _infoPhiShortcuts: TableInfo = TableInfo("phi_shortcuts", _columnsPhiShortcuts,
            _foreignKeysPhiShortcuts, _indicesPhiShortcuts)
        val _existingPhiShortcuts: TableInfo = read(connection, "phi_shortcuts")
        if (!_infoPhiShortcuts.equals(_existingPhiShortcuts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |phi_shortcuts(com.welrovan.hype.data.room.model.PhiShortcutEntity).
              | Expected:
              |""".trimMargin() + _infoPhiShortcuts + """
              |
              | Found:
              |""".trimMargin() + _existingPhiShortcuts)
        }
        // folders: nine columns, with categoryName the only nullable one.
        val _columnsFolders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFolders.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("homeElementId", TableInfo.Column("homeElementId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("folderType", TableInfo.Column("folderType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("colorTheme", TableInfo.Column("colorTheme", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("categoryName", TableInfo.Column("categoryName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("isCustom", TableInfo.Column("isCustom", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("useHomeIconShape", TableInfo.Column("useHomeIconShape", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFolders.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFolders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Same cascade link to home_elements as phi_shortcuts uses.
        _foreignKeysFolders.add(TableInfo.ForeignKey("home_elements", "CASCADE", "NO ACTION",
            listOf("homeElementId"), listOf("id")))
        val _indicesFolders: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFolders.add(TableInfo.Index("index_folders_homeElementId", true,
            listOf("homeElementId"), listOf("ASC")))
        val _infoFolders: TableInfo = TableInfo("folders", _columnsFolders, _foreignKeysFolders,
            _indicesFolders)
        val _existingFolders: TableInfo = read(connection, "folders")
        if (!_infoFolders.equals(_existingFolders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |folders(com.welrovan.hype.data.room.model.FolderEntity).
              | Expected:
              |""".trimMargin() + _infoFolders + """
              |
              | Found:
              |""".trimMargin() + _existingFolders)
        }
        // folder_apps: folderId, packageName and userSerial take key positions 1 to 3.
        val _columnsFolderApps: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFolderApps.put("folderId", TableInfo.Column("folderId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolderApps.put("packageName", TableInfo.Column("packageName", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolderApps.put("userSerial", TableInfo.Column("userSerial", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolderApps.put("isPinned", TableInfo.Column("isPinned", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolderApps.put("pinOrder", TableInfo.Column("pinOrder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFolderApps.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFolderApps: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // folder_apps points at folders rather than at home_elements, so its rows are removed
        // through the two-step cascade.
        _foreignKeysFolderApps.add(TableInfo.ForeignKey("folders", "CASCADE", "NO ACTION",
            listOf("folderId"), listOf("id")))
        val _indicesFolderApps: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFolderApps.add(TableInfo.Index("index_folder_apps_folderId", false,
            listOf("folderId"), listOf("ASC")))
        _indicesFolderApps.add(TableInfo.Index("index_folder_apps_packageName_userSerial", false,
            listOf("packageName", "userSerial"), listOf("ASC", "ASC")))
        val _infoFolderApps: TableInfo = TableInfo("folder_apps", _columnsFolderApps,
            _foreignKeysFolderApps, _indicesFolderApps)
        val _existingFolderApps: TableInfo = read(connection, "folder_apps")
        if (!_infoFolderApps.equals(_existingFolderApps)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |folder_apps(com.welrovan.hype.data.room.model.FolderAppEntity).
              | Expected:
              |""".trimMargin() + _infoFolderApps + """
              |
              | Found:
              |""".trimMargin() + _existingFolderApps)
        }
        // app_groups: six columns, all NOT NULL.
        val _columnsAppGroups: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppGroups.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroups.put("homeElementId", TableInfo.Column("homeElementId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroups.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroups.put("layoutType", TableInfo.Column("layoutType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroups.put("config", TableInfo.Column("config", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroups.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAppGroups.add(TableInfo.ForeignKey("home_elements", "CASCADE", "NO ACTION",
            listOf("homeElementId"), listOf("id")))
        val _indicesAppGroups: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAppGroups.add(TableInfo.Index("index_app_groups_homeElementId", true,
            listOf("homeElementId"), listOf("ASC")))
        val _infoAppGroups: TableInfo = TableInfo("app_groups", _columnsAppGroups,
            _foreignKeysAppGroups, _indicesAppGroups)
        val _existingAppGroups: TableInfo = read(connection, "app_groups")
        if (!_infoAppGroups.equals(_existingAppGroups)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_groups(com.welrovan.hype.data.room.model.AppGroupEntity).
              | Expected:
              |""".trimMargin() + _infoAppGroups + """
              |
              | Found:
              |""".trimMargin() + _existingAppGroups)
        }
        // app_group_items: activityName is the only nullable column, and the key spans groupId,
        // packageName and userSerial.
        val _columnsAppGroupItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppGroupItems.put("groupId", TableInfo.Column("groupId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroupItems.put("packageName", TableInfo.Column("packageName", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroupItems.put("userSerial", TableInfo.Column("userSerial", "INTEGER", true, 3,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroupItems.put("activityName", TableInfo.Column("activityName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroupItems.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppGroupItems.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppGroupItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Links groupId to app_groups.id with delete cascade.
        _foreignKeysAppGroupItems.add(TableInfo.ForeignKey("app_groups", "CASCADE", "NO ACTION",
            listOf("groupId"), listOf("id")))
        val _indicesAppGroupItems: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAppGroupItems.add(TableInfo.Index("index_app_group_items_groupId", false,
            listOf("groupId"), listOf("ASC")))
        _indicesAppGroupItems.add(TableInfo.Index("index_app_group_items_packageName_userSerial",
            false, listOf("packageName", "userSerial"), listOf("ASC", "ASC")))
        val _infoAppGroupItems: TableInfo = TableInfo("app_group_items", _columnsAppGroupItems,
            _foreignKeysAppGroupItems, _indicesAppGroupItems)
        val _existingAppGroupItems: TableInfo = read(connection, "app_group_items")
        if (!_infoAppGroupItems.equals(_existingAppGroupItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_group_items(com.welrovan.hype.data.room.model.AppGroupItemEntity).
              | Expected:
              |""".trimMargin() + _infoAppGroupItems + """
              |
              | Found:
              |""".trimMargin() + _existingAppGroupItems)
        }
        // custom_icons: a two-column key and no foreign keys or indices, matching its CREATE
        // TABLE.
        val _columnsCustomIcons: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomIcons.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomIcons.put("userSerial", TableInfo.Column("userSerial", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomIcons.put("iconType", TableInfo.Column("iconType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomIcons.put("iconPackPackage", TableInfo.Column("iconPackPackage", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomIcons.put("drawableName", TableInfo.Column("drawableName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomIcons: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomIcons: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomIcons: TableInfo = TableInfo("custom_icons", _columnsCustomIcons,
            _foreignKeysCustomIcons, _indicesCustomIcons)
        val _existingCustomIcons: TableInfo = read(connection, "custom_icons")
        if (!_infoCustomIcons.equals(_existingCustomIcons)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |custom_icons(com.welrovan.hype.data.room.model.CustomIconEntity).
              | Expected:
              |""".trimMargin() + _infoCustomIcons + """
              |
              | Found:
              |""".trimMargin() + _existingCustomIcons)
        }
        // stacked_widgets: four columns and one cascading link to home_elements.
        val _columnsStackedWidgets: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStackedWidgets.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgets.put("homeElementId", TableInfo.Column("homeElementId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgets.put("scrollDirection", TableInfo.Column("scrollDirection", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgets.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStackedWidgets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysStackedWidgets.add(TableInfo.ForeignKey("home_elements", "CASCADE", "NO ACTION",
            listOf("homeElementId"), listOf("id")))
        val _indicesStackedWidgets: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesStackedWidgets.add(TableInfo.Index("index_stacked_widgets_homeElementId", true,
            listOf("homeElementId"), listOf("ASC")))
        val _infoStackedWidgets: TableInfo = TableInfo("stacked_widgets", _columnsStackedWidgets,
            _foreignKeysStackedWidgets, _indicesStackedWidgets)
        val _existingStackedWidgets: TableInfo = read(connection, "stacked_widgets")
        if (!_infoStackedWidgets.equals(_existingStackedWidgets)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |stacked_widgets(com.welrovan.hype.data.room.model.StackedWidgetEntity).
              | Expected:
              |""".trimMargin() + _infoStackedWidgets + """
              |
              | Found:
              |""".trimMargin() + _existingStackedWidgets)
        }
        // stacked_widget_items: ten columns; packageName and providerClassName may be NULL, while
        // appWidgetId may not.
        val _columnsStackedWidgetItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStackedWidgetItems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgetItems.put("stackId", TableInfo.Column("stackId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgetItems.put("appWidgetId", TableInfo.Column("appWidgetId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgetItems.put("packageName", TableInfo.Column("packageName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgetItems.put("providerClassName", TableInfo.Column("providerClassName",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgetItems.put("label", TableInfo.Column("label", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgetItems.put("minWidth", TableInfo.Column("minWidth", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgetItems.put("minHeight", TableInfo.Column("minHeight", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgetItems.put("displayOrder", TableInfo.Column("displayOrder", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStackedWidgetItems.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStackedWidgetItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysStackedWidgetItems.add(TableInfo.ForeignKey("stacked_widgets", "CASCADE",
            "NO ACTION", listOf("stackId"), listOf("id")))
        val _indicesStackedWidgetItems: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesStackedWidgetItems.add(TableInfo.Index("index_stacked_widget_items_stackId", false,
            listOf("stackId"), listOf("ASC")))
        // Unique flag true matches the table-wide uniqueness of appWidgetId in createAllTables.
        _indicesStackedWidgetItems.add(TableInfo.Index("index_stacked_widget_items_appWidgetId",
            true, listOf("appWidgetId"), listOf("ASC")))
        val _infoStackedWidgetItems: TableInfo = TableInfo("stacked_widget_items",
            _columnsStackedWidgetItems, _foreignKeysStackedWidgetItems, _indicesStackedWidgetItems)
        val _existingStackedWidgetItems: TableInfo = read(connection, "stacked_widget_items")
        if (!_infoStackedWidgetItems.equals(_existingStackedWidgetItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |stacked_widget_items(com.welrovan.hype.data.room.model.StackedWidgetItemEntity).
              | Expected:
              |""".trimMargin() + _infoStackedWidgetItems + """
              |
              | Found:
              |""".trimMargin() + _existingStackedWidgetItems)
        }
        // legacy_shortcuts: the key column id is TEXT here, unlike the INTEGER ids of the other
        // tables.
        val _columnsLegacyShortcuts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLegacyShortcuts.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("homeElementId", TableInfo.Column("homeElementId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("label", TableInfo.Column("label", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("intentUri", TableInfo.Column("intentUri", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("iconPath", TableInfo.Column("iconPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("addedAt", TableInfo.Column("addedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("iconUpdatedAt", TableInfo.Column("iconUpdatedAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("shortcutType", TableInfo.Column("shortcutType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("packageName", TableInfo.Column("packageName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("userSerial", TableInfo.Column("userSerial", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLegacyShortcuts.put("shortcutId", TableInfo.Column("shortcutId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLegacyShortcuts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysLegacyShortcuts.add(TableInfo.ForeignKey("home_elements", "CASCADE", "NO ACTION",
            listOf("homeElementId"), listOf("id")))
        val _indicesLegacyShortcuts: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLegacyShortcuts.add(TableInfo.Index("index_legacy_shortcuts_homeElementId", true,
            listOf("homeElementId"), listOf("ASC")))
        _indicesLegacyShortcuts.add(TableInfo.Index("index_legacy_shortcuts_packageName_userSerial_shortcutId",
            false, listOf("packageName", "userSerial", "shortcutId"), listOf("ASC", "ASC", "ASC")))
        val _infoLegacyShortcuts: TableInfo = TableInfo("legacy_shortcuts", _columnsLegacyShortcuts,
            _foreignKeysLegacyShortcuts, _indicesLegacyShortcuts)
        val _existingLegacyShortcuts: TableInfo = read(connection, "legacy_shortcuts")
        if (!_infoLegacyShortcuts.equals(_existingLegacyShortcuts)) {
          // The message pairs legacy_shortcuts with the ShortcutEntity class, so a mismatch report
          // names that class.
          return RoomOpenDelegate.ValidationResult(false, """
              |legacy_shortcuts(com.welrovan.hype.data.room.model.ShortcutEntity).
              | Expected:
              |""".trimMargin() + _infoLegacyShortcuts + """
              |
              | Found:
              |""".trimMargin() + _existingLegacyShortcuts)
        }
        // pages: nine columns with builtinKey the only nullable one.
        val _columnsPages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPages.put("sceneName", TableInfo.Column("sceneName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPages.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPages.put("builtinKey", TableInfo.Column("builtinKey", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPages.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPages.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPages.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPages.put("config", TableInfo.Column("config", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPages.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPages: MutableSet<TableInfo.Index> = mutableSetOf()
        // Both pages indices are listed here; each must match its CREATE INDEX by name,
        // uniqueness, columns and order.
        _indicesPages.add(TableInfo.Index("index_pages_sceneName", false, listOf("sceneName"),
            listOf("ASC")))
        _indicesPages.add(TableInfo.Index("index_pages_sceneName_position", false,
            listOf("sceneName", "position"), listOf("ASC", "ASC")))
        val _infoPages: TableInfo = TableInfo("pages", _columnsPages, _foreignKeysPages,
            _indicesPages)
        val _existingPages: TableInfo = read(connection, "pages")
        if (!_infoPages.equals(_existingPages)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pages(com.welrovan.hype.data.room.model.PageEntity).
              | Expected:
              |""".trimMargin() + _infoPages + """
              |
              | Found:
              |""".trimMargin() + _existingPages)
        }
        // spaces: name is the key column, plus position.
        val _columnsSpaces: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSpaces.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaces.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpaces: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSpaces: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSpaces: TableInfo = TableInfo("spaces", _columnsSpaces, _foreignKeysSpaces,
            _indicesSpaces)
        val _existingSpaces: TableInfo = read(connection, "spaces")
        if (!_infoSpaces.equals(_existingSpaces)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |spaces(com.welrovan.hype.data.room.model.SpaceEntity).
              | Expected:
              |""".trimMargin() + _infoSpaces + """
              |
              | Found:
              |""".trimMargin() + _existingSpaces)
        }
        // theme_presets: the three seed columns are the only nullable ones.
        val _columnsThemePresets: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsThemePresets.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThemePresets.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsThemePresets.put("seedPrimary", TableInfo.Column("seedPrimary", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThemePresets.put("seedSecondary", TableInfo.Column("seedSecondary", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThemePresets.put("seedTertiary", TableInfo.Column("seedTertiary", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThemePresets.put("paletteStyle", TableInfo.Column("paletteStyle", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThemePresets.put("lightOverrides", TableInfo.Column("lightOverrides", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThemePresets.put("darkOverrides", TableInfo.Column("darkOverrides", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsThemePresets.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysThemePresets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesThemePresets: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoThemePresets: TableInfo = TableInfo("theme_presets", _columnsThemePresets,
            _foreignKeysThemePresets, _indicesThemePresets)
        val _existingThemePresets: TableInfo = read(connection, "theme_presets")
        if (!_infoThemePresets.equals(_existingThemePresets)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |theme_presets(com.welrovan.hype.data.room.model.ThemePresetEntity).
              | Expected:
              |""".trimMargin() + _infoThemePresets + """
              |
              | Found:
              |""".trimMargin() + _existingThemePresets)
        }
        // Reached only after all seventeen tables matched; the message is null because there is
        // nothing to report.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Returns an empty list, because no automatic migrations are declared for this database; the
   * spec map passed in is never read.
   */
  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _migrations: MutableList<Migration> = mutableListOf()
    return _migrations
  }

  /**
   * Empty, consistent with the empty migration list: no auto-migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Maps each of the thirteen DAO interfaces to the converter classes its implementation reports.
   * Room checks this map against the converters registered when the database is built.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AppDao::class, AppDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NotificationDao::class, NotificationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HomeElementDao::class, HomeElementDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CategoryDao::class, CategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PhiShortcutDao::class, PhiShortcutDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FolderDao::class, FolderDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomIconDao::class, CustomIconDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppGroupDao::class, AppGroupDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StackedWidgetDao::class, StackedWidgetDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ShortcutDao::class, ShortcutDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PageDao::class, PageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SpaceDao::class, SpaceDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ThemePresetDao::class, ThemePresetDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The accessors read the lazy fields, so the first call constructs the DAO and later calls
   * return the same object.
   */
  public override fun appDao(): AppDao = _appDao.value

  public override fun notificationDao(): NotificationDao = _notificationDao.value

  public override fun homeElementDao(): HomeElementDao = _homeElementDao.value

  public override fun categoryDao(): CategoryDao = _categoryDao.value

  public override fun phiShortcutDao(): PhiShortcutDao = _phiShortcutDao.value

  public override fun folderDao(): FolderDao = _folderDao.value

  public override fun customIconDao(): CustomIconDao = _customIconDao.value

  public override fun appGroupDao(): AppGroupDao = _appGroupDao.value

  public override fun stackedWidgetDao(): StackedWidgetDao = _stackedWidgetDao.value

  public override fun shortcutDao(): ShortcutDao = _shortcutDao.value

  public override fun pageDao(): PageDao = _pageDao.value

  public override fun spaceDao(): SpaceDao = _spaceDao.value

  /**
   * The last accessor; like the twelve before it, it never returns a new instance after the first
   * call.
   */
  public override fun themePresetDao(): ThemePresetDao = _themePresetDao.value
}
