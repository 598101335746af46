/*
 * Declares the app's Room database at schema version 32, with one DAO accessor per group of
 * tables, and carries any older database file forward through thirty-one single-step migrations.
 * The database returned by build gets every migration, and Room applies them in sequence from the
 * stored version up to 32 when that database is first opened. Most steps only add a column, table
 * or index. A few move data: 11→12 rebuilds apps with a composite key, 24→25 renumbers inCircle,
 * and 26→27 creates pages and moves widget rows into home_elements. After 26→27, the 27→28 step
 * drops the old widgets table.
 */
package com.welrovan.hype.data.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welrovan.hype.MyApp
import com.welrovan.hype.data.room.dao.AppDao
import com.welrovan.hype.data.room.dao.AppGroupDao
import com.welrovan.hype.data.room.dao.CategoryDao
import com.welrovan.hype.data.room.dao.CustomIconDao
import com.welrovan.hype.data.room.dao.FolderDao
import com.welrovan.hype.data.room.dao.HomeElementDao
import com.welrovan.hype.data.room.dao.NotificationDao
import com.welrovan.hype.data.room.dao.PageDao
import com.welrovan.hype.data.room.dao.PhiShortcutDao
import com.welrovan.hype.data.room.dao.ShortcutDao
import com.welrovan.hype.data.room.dao.SpaceDao
import com.welrovan.hype.data.room.dao.StackedWidgetDao
import com.welrovan.hype.data.room.dao.ThemePresetDao
import com.welrovan.hype.data.room.model.AppCategoryEntity
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.data.room.model.CustomIconEntity
import com.welrovan.hype.data.room.model.FolderAppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PageEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.model.SavedNotificationEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.data.room.model.SpaceEntity
import com.welrovan.hype.data.room.model.StackedWidgetEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import com.welrovan.hype.data.room.model.ThemePresetEntity

/**
 * The version here must equal the target of the last migration in ALL_MIGRATIONS. Room reads the
 * version stored in the file and needs a chain of migrations from it to this number; the builder
 * has no destructive fallback. With exportSchema false, Room writes no schema JSON, so migrations
 * cannot be checked against exported schemas.
 */
@Database(
    entities = [
        AppEntity::class,
        SavedNotificationEntity::class,
        HomeElementEntity::class,
        CategoryEntity::class,
        AppCategoryEntity::class,
        PhiShortcutEntity::class,
        FolderEntity::class,
        FolderAppEntity::class,
        AppGroupEntity::class,
        AppGroupItemEntity::class,
        CustomIconEntity::class,
        StackedWidgetEntity::class,
        StackedWidgetItemEntity::class,
        ShortcutEntity::class,
        PageEntity::class,
        SpaceEntity::class,
        ThemePresetEntity::class
    ],
    version = 32,
    exportSchema = false,
)
/**
 * Room generates the concrete subclass and a body for each abstract DAO accessor. Code obtains
 * instances through getInstance or get, not by constructing the class.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor returns the DAO Room generated for this database. Callers share the database's
     * connection pool and transactions, not separate files.
     */
    abstract fun appDao(): AppDao
    abstract fun notificationDao(): NotificationDao
    abstract fun homeElementDao(): HomeElementDao
    abstract fun categoryDao(): CategoryDao
    abstract fun phiShortcutDao(): PhiShortcutDao
    abstract fun folderDao(): FolderDao
    abstract fun appGroupDao(): AppGroupDao
    abstract fun customIconDao(): CustomIconDao
    abstract fun stackedWidgetDao(): StackedWidgetDao
    abstract fun shortcutDao(): ShortcutDao
    abstract fun pageDao(): PageDao
    abstract fun spaceDao(): SpaceDao
    abstract fun themePresetDao(): ThemePresetDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /** The one database of the process, which MyApp opens and holds. */
        fun getInstance(context: Context): AppDatabase = (context.applicationContext as MyApp).database

        /**
         * Delegates to getInstance, so both names resolve to the same object held by the
         * application.
         */
        fun get(context: Context): AppDatabase = getInstance(context)

        /** Opens the file "app_database"; an installed older version is carried to 32 by the migrations. */
        fun build(context: Context): AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
                .addMigrations(*ALL_MIGRATIONS)
                .build()

        /**
         * Adding a NOT NULL column with ALTER TABLE requires a non-null default in SQLite. Every
         * existing row here gets folder 'none'.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE apps ADD COLUMN folder TEXT NOT NULL DEFAULT 'none'")
            }
        }

        /**
         * userName is nullable and starts as NULL for existing rows. Later, MIGRATION_24_25 sorts
         * on COALESCE(userName, appName), so a null userName falls back to appName.
         */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE apps ADD COLUMN userName TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE apps ADD COLUMN isIgnored INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * SQLite gives the declared type INT integer affinity. Existing rows start with
         * isSystemApp 1.
         */
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE apps ADD COLUMN isSystemApp INT NOT NULL DEFAULT 1")
            }
        }

        /**
         * dock_items is created here and extended in 11→12. MIGRATION_20_21 drops it, so none of
         * its data survives past version 21.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create a new table for dock items with tap/up/down action columns
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `dock_items` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `rowIndex` INTEGER NOT NULL, 
                        `colIndex` INTEGER NOT NULL, 
                        `label` TEXT NOT NULL, 
                        `customIconName` TEXT, 
                        `tap_type` TEXT NOT NULL, 
                        `tap_packageName` TEXT NOT NULL, 
                        `tap_dataId` TEXT, 
                        `up_type` TEXT NOT NULL, 
                        `up_packageName` TEXT NOT NULL, 
                        `up_dataId` TEXT, 
                        `down_type` TEXT NOT NULL, 
                        `down_packageName` TEXT NOT NULL, 
                        `down_dataId` TEXT
                    )
                """,
                )
            }
        }

        /**
         * saved_notifications gets a userSerial column in MIGRATION_12_13. Rows saved before that
         * step are assigned profile 0.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `saved_notifications` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
    `packageName` TEXT NOT NULL, 
    `title` TEXT NOT NULL, 
    `content` TEXT NOT NULL, 
    `timestamp` INTEGER NOT NULL, 
    `appName` TEXT NOT NULL
)""",
                )
            }
        }

        /**
         * widgets is the predecessor of widget rows in home_elements. MIGRATION_26_27 copies from
         * it and MIGRATION_27_28 drops it, so columns added here and in 7→11 matter only for that
         * copy.
         */
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS `widgets` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `appWidgetId` INTEGER NOT NULL,
    `packageName` TEXT NOT NULL,
    `providerClassName` TEXT NOT NULL,
    `label` TEXT NOT NULL,
    `positionX` REAL NOT NULL,
    `positionY` REAL NOT NULL,
    `width` REAL NOT NULL,
    `height` REAL NOT NULL,
    `zIndex` INTEGER NOT NULL DEFAULT 0,
    `minWidth` INTEGER NOT NULL DEFAULT 100,
    `minHeight` INTEGER NOT NULL DEFAULT 100,
    `createdAt` INTEGER NOT NULL
)""",
                )
            }
        }

        /**
         * isFocusMode later decides which non-basic widgets MIGRATION_26_27 copies. Rows left at
         * the default 0 are copied to the Widgets page when isBasicWidget is 0.
         */
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE widgets ADD COLUMN isFocusMode INTEGER NOT NULL DEFAULT 0",
                )
            }
        }

        /**
         * Existing widgets get isBasicWidget 1. MIGRATION_26_27 therefore places every widget that
         * existed before version 9 on the App Widgets page. displayOrder 0 becomes their zIndex in
         * that copy.
         */
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE widgets ADD COLUMN displayOrder INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE widgets ADD COLUMN isBasicWidget INTEGER NOT NULL DEFAULT 1")
            }
        }

        /**
         * home_elements is the parent table for phi_shortcuts, folders, app_groups,
         * stacked_widgets and legacy_shortcuts. All of those reference its id with ON DELETE
         * CASCADE.
         */
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `home_elements` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `elementType` TEXT NOT NULL,
    `appWidgetId` INTEGER,
    `packageName` TEXT,
    `providerClassName` TEXT,
    `label` TEXT NOT NULL DEFAULT '',
    `positionX` REAL NOT NULL,
    `positionY` REAL NOT NULL,
    `width` REAL NOT NULL,
    `height` REAL NOT NULL,
    `rotation` REAL NOT NULL DEFAULT 0,
    `zIndex` INTEGER NOT NULL DEFAULT 0,
    `minWidth` INTEGER NOT NULL DEFAULT 100,
    `minHeight` INTEGER NOT NULL DEFAULT 50,
    `isLocked` INTEGER NOT NULL DEFAULT 0,
    `customData` TEXT,
    `createdAt` INTEGER NOT NULL
)""",
                )
            }
        }

        /**
         * The default 2147483647 is Int.MAX_VALUE, the largest Kotlin Int. Every widget present at
         * this step gets that value in both columns.
         */
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(
                db: SupportSQLiteDatabase,
            ) {
                // Both ALTER statements run separately because SQLite adds only one column per
                // ALTER TABLE.
                db.execSQL("ALTER TABLE widgets ADD COLUMN maxWidth INTEGER NOT NULL DEFAULT 2147483647")
                db.execSQL("ALTER TABLE widgets ADD COLUMN maxHeight INTEGER NOT NULL DEFAULT 2147483647")
            }
        }

        /**
         * Order matters here: categories and app_categories are created first, dock_items is
         * widened, and apps is rebuilt last. A failure in any statement aborts the whole
         * migration, because Room runs migrations inside a transaction.
         */
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // ─── categories table ───────────────────────────────────────────
                db.execSQL("""CREATE TABLE IF NOT EXISTS `categories` (
    `name` TEXT NOT NULL,
    `icon` INTEGER NOT NULL,
    `isSystem` INTEGER NOT NULL DEFAULT 0,
    `sortOrder` INTEGER NOT NULL DEFAULT 0,
    `createdAt` INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY(`name`)
)""")

                // ─── app_categories join table ───────────────────────────────────
                db.execSQL("""CREATE TABLE IF NOT EXISTS `app_categories` (
    `packageName` TEXT NOT NULL,
    `userSerial` INTEGER NOT NULL,
    `categoryName` TEXT NOT NULL,
    `addedAt` INTEGER NOT NULL, 
    PRIMARY KEY(`packageName`, `userSerial`, `categoryName`)
)""")
                // Indexes categoryName on its own. The primary key starts with packageName, so it
                // does not cover queries filtered only by category.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_app_categories_categoryName` ON `app_categories`(`categoryName`)")

                // ─── dock_items: add userSerial to the tap/up/down action columns ──────
                db.execSQL("ALTER TABLE dock_items ADD COLUMN tap_userSerial INTEGER NOT NULL DEFAULT 0")
                // Each action gets its own profile serial, defaulting to 0 like the other
                // userSerial columns in this step.
                db.execSQL("ALTER TABLE dock_items ADD COLUMN up_userSerial INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE dock_items ADD COLUMN down_userSerial INTEGER NOT NULL DEFAULT 0")

                // ─── apps: primary key becomes (packageName, userSerial)
                // SQLite does not support ALTER TABLE DROP CONSTRAINT, so we must
                // recreate the table.
                db.execSQL("""CREATE TABLE IF NOT EXISTS `apps_new` (
    `packageName` TEXT NOT NULL,
    `userSerial` INTEGER NOT NULL DEFAULT 0,
    `appName` TEXT NOT NULL,
    `isFocusMode` INTEGER NOT NULL DEFAULT 0,
    `isBlocked` INTEGER NOT NULL DEFAULT 0,
    `isLimited` INTEGER NOT NULL DEFAULT 0,
    `isHidden` INTEGER NOT NULL DEFAULT 0,
    `isPinned` INTEGER NOT NULL DEFAULT 0,
    `frictionDelay` INTEGER NOT NULL DEFAULT 0,
    `usage` INTEGER NOT NULL DEFAULT 0,
    `inCircle` INTEGER NOT NULL DEFAULT 0,
    `folder` TEXT NOT NULL DEFAULT 'none',
    `userName` TEXT,
    `isIgnored` INTEGER NOT NULL DEFAULT 0,
    `isSystemApp` INTEGER NOT NULL DEFAULT 1,
    `isWorkProfile` INTEGER NOT NULL DEFAULT 0,
    `categories` TEXT NOT NULL DEFAULT '',
    `isClonedApp` INTEGER NOT NULL DEFAULT 0,
    `isNew` INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY(`packageName`, `userSerial`)
)""")
                // Copy data — existing rows get userSerial = 0
                db.execSQL("""INSERT INTO `apps_new` (
    `packageName`, `appName`, `isFocusMode`, `isBlocked`, `isLimited`, 
    `isHidden`, `isPinned`, `frictionDelay`, `usage`, `inCircle`, 
    `folder`, `userName`, `isIgnored`, `isSystemApp`
)
SELECT `packageName`, `appName`, `isFocusMode`, `isBlocked`, `isLimited`, 
       `isHidden`, `isPinned`, `frictionDelay`, `usage`, `inCircle`, 
       `folder`, `userName`, `isIgnored`, `isSystemApp` 
FROM `apps`""")
                // The old table is dropped only after the INSERT … SELECT has copied its rows.
                // Columns not named in the copy take apps_new's defaults: userSerial 0,
                // isWorkProfile 0, categories '', isClonedApp 0 and isNew 0. With userSerial 0 for
                // every copied row, each old packageName maps to the key (packageName, 0).
                db.execSQL("DROP TABLE `apps`")
                // Renaming keeps the table name apps, so later steps such as 15→16, 21→22 and
                // 31→32 can keep altering apps.
                db.execSQL("ALTER TABLE `apps_new` RENAME TO `apps`")
            }
        }

        /**
         * Existing notifications are attributed to profile 0, matching the default used for apps
         * in 11→12.
         */
        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE saved_notifications ADD COLUMN userSerial INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * The unique index on homeElementId allows at most one phi shortcut row per home element,
         * and the foreign key deletes that row with its element. Each of the three gestures stores
         * its own package, profile serial, action type and optional shortcut id. An empty package
         * and 'NONE' are the defaults.
         */
        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""CREATE TABLE IF NOT EXISTS `phi_shortcuts` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `homeElementId` INTEGER NOT NULL,
    `packageName` TEXT NOT NULL DEFAULT '',
    `userSerial` INTEGER NOT NULL DEFAULT 0,
    `actionType` TEXT NOT NULL DEFAULT 'NONE',
    `shortcutId` TEXT,
    `customLabel` TEXT NOT NULL DEFAULT '',
    `swipeUpPackageName` TEXT NOT NULL DEFAULT '',
    `swipeUpUserSerial` INTEGER NOT NULL DEFAULT 0,
    `swipeUpActionType` TEXT NOT NULL DEFAULT 'NONE',
    `swipeUpShortcutId` TEXT,
    `swipeDownPackageName` TEXT NOT NULL DEFAULT '',
    `swipeDownUserSerial` INTEGER NOT NULL DEFAULT 0,
    `swipeDownActionType` TEXT NOT NULL DEFAULT 'NONE',
    `swipeDownShortcutId` TEXT,
    FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON DELETE CASCADE
)""")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_phi_shortcuts_homeElementId` ON `phi_shortcuts`(`homeElementId`)")
                // A composite index on (packageName, userSerial), the same pair that keys the apps
                // table since 11→12.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_phi_shortcuts_packageName_userSerial` ON `phi_shortcuts`(`packageName`, `userSerial`)")
            }
        }

        /**
         * Creates two tables in dependency order: folders references home_elements, and
         * folder_apps references folders. Deleting a home element cascades to its folder and from
         * there to the folder's app rows.
         */
        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""CREATE TABLE IF NOT EXISTS `folders` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `homeElementId` INTEGER NOT NULL,
    `name` TEXT NOT NULL DEFAULT '',
    `folderType` TEXT NOT NULL DEFAULT 'single',
    `colorTheme` TEXT NOT NULL DEFAULT '',
    `categoryName` TEXT,
    `isCustom` INTEGER NOT NULL DEFAULT 1,
    `createdAt` INTEGER NOT NULL,
    FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON DELETE CASCADE
)""")
                // The unique index means each home element holds at most one folder.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_folders_homeElementId` ON `folders`(`homeElementId`)")
                db.execSQL("""CREATE TABLE IF NOT EXISTS `folder_apps` (
    `folderId` INTEGER NOT NULL,
    `packageName` TEXT NOT NULL,
    `userSerial` INTEGER NOT NULL DEFAULT 0,
    `isPinned` INTEGER NOT NULL DEFAULT 0,
    `pinOrder` INTEGER NOT NULL DEFAULT 0,
    `addedAt` INTEGER NOT NULL,
    PRIMARY KEY(`folderId`, `packageName`, `userSerial`),
    FOREIGN KEY(`folderId`) REFERENCES `folders`(`id`) ON DELETE CASCADE
)""")
                // Redundant with the primary key's leading column only in coverage, not in effect:
                // both let lookups by folderId use an index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_folder_apps_folderId` ON `folder_apps`(`folderId`)")
                // An app identified by (packageName, userSerial) may appear once per folder. The
                // primary key forbids a second row with the same folderId, packageName and
                // userSerial.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_folder_apps_packageName_userSerial` ON `folder_apps`(`packageName`, `userSerial`)")
            }
        }

        /**
         * Existing apps start with openCount 0.
         */
        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE apps ADD COLUMN openCount INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Existing categories get iconKey 'other' alongside the older integer icon column.
         */
        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE categories ADD COLUMN iconKey TEXT NOT NULL DEFAULT 'other'")
            }
        }

        /**
         * Same shape as the folder tables in 14→15: one app group per home element, and items
         * keyed by (groupId, packageName, userSerial). Deletes cascade from home element to group
         * to items. config defaults to the text '{}' and layoutType to 'list'.
         */
        val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""CREATE TABLE IF NOT EXISTS `app_groups` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `homeElementId` INTEGER NOT NULL,
    `name` TEXT NOT NULL DEFAULT '',
    `layoutType` TEXT NOT NULL DEFAULT 'list',
    `config` TEXT NOT NULL DEFAULT '{}',
    `createdAt` INTEGER NOT NULL,
    FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON DELETE CASCADE
)""")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_groups_homeElementId` ON `app_groups`(`homeElementId`)")
                db.execSQL("""CREATE TABLE IF NOT EXISTS `app_group_items` (
    `groupId` INTEGER NOT NULL,
    `packageName` TEXT NOT NULL,
    `userSerial` INTEGER NOT NULL DEFAULT 0,
    `activityName` TEXT,
    `sortOrder` INTEGER NOT NULL DEFAULT 0,
    `addedAt` INTEGER NOT NULL,
    PRIMARY KEY(`groupId`, `packageName`, `userSerial`),
    FOREIGN KEY(`groupId`) REFERENCES `app_groups`(`id`) ON DELETE CASCADE
)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_app_group_items_groupId` ON `app_group_items`(`groupId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_app_group_items_packageName_userSerial` ON `app_group_items`(`packageName`, `userSerial`)")
            }
        }

        /**
         * One custom icon per (packageName, userSerial). There is no foreign key, so rows are not
         * removed by any cascade.
         */
        val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""CREATE TABLE IF NOT EXISTS `custom_icons` (
    `packageName` TEXT NOT NULL,
    `userSerial` INTEGER NOT NULL,
    `iconType` TEXT NOT NULL,
    `iconPackPackage` TEXT,
    `drawableName` TEXT,
    PRIMARY KEY(`packageName`, `userSerial`)
)""")
            }
        }

        /**
         * Existing home elements are put in scene 'Default'. MIGRATION_26_27 relies on this name:
         * it always seeds a page set for 'Default' and later assigns copied widgets to it.
         */
        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE home_elements ADD COLUMN sceneName TEXT NOT NULL DEFAULT 'Default'")
            }
        }

        /**
         * IF EXISTS lets this step succeed even if dock_items is absent. Its rows are discarded,
         * including the userSerial columns added in 11→12.
         */
        val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `dock_items`")
            }
        }

        /**
         * Existing apps start with isMusic 0.
         */
        val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE apps ADD COLUMN isMusic INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * A stack belongs to at most one home element through the unique index. Its items cascade
         * from the stack, and the stack cascades from the home element. The unique index on
         * appWidgetId means inserting an id already used in any stack fails.
         */
        val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Stacked widget tables
                db.execSQL("""CREATE TABLE IF NOT EXISTS `stacked_widgets` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `homeElementId` INTEGER NOT NULL,
    `scrollDirection` TEXT NOT NULL DEFAULT 'vertical',
    `createdAt` INTEGER NOT NULL,
    FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON DELETE CASCADE
)""")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stacked_widgets_homeElementId` ON `stacked_widgets`(`homeElementId`)")

                db.execSQL("""CREATE TABLE IF NOT EXISTS `stacked_widget_items` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `stackId` INTEGER NOT NULL,
    `appWidgetId` INTEGER NOT NULL,
    `packageName` TEXT,
    `providerClassName` TEXT,
    `label` TEXT NOT NULL DEFAULT '',
    `minWidth` INTEGER NOT NULL DEFAULT 100,
    `minHeight` INTEGER NOT NULL DEFAULT 100,
    `displayOrder` INTEGER NOT NULL DEFAULT 0,
    `addedAt` INTEGER NOT NULL,
    FOREIGN KEY(`stackId`) REFERENCES `stacked_widgets`(`id`) ON DELETE CASCADE
)""")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_stacked_widget_items_stackId` ON `stacked_widget_items`(`stackId`)")
                // Each appWidgetId may appear in only one stack item
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stacked_widget_items_appWidgetId` ON `stacked_widget_items`(`appWidgetId`)")
            }
        }

        /**
         * The text id is the primary key, and the unique index allows one legacy shortcut per home
         * element. The foreign key removes the row when its home element is deleted. shortcutType
         * defaults to 'LEGACY'.
         */
        val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""CREATE TABLE IF NOT EXISTS `legacy_shortcuts` (
    `id` TEXT NOT NULL,
    `homeElementId` INTEGER NOT NULL,
    `label` TEXT NOT NULL,
    `intentUri` TEXT,
    `iconPath` TEXT,
    `addedAt` INTEGER NOT NULL,
    `iconUpdatedAt` INTEGER,
    `shortcutType` TEXT NOT NULL DEFAULT 'LEGACY',
    `packageName` TEXT,
    `shortcutId` TEXT,
    PRIMARY KEY(`id`),
    FOREIGN KEY(`homeElementId`) REFERENCES `home_elements`(`id`) ON DELETE CASCADE
)""")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_legacy_shortcuts_homeElementId` ON `legacy_shortcuts`(`homeElementId`)")
            }
        }

        /**
         * Turns inCircle from a flag into a 1-based position. Rows with nonzero inCircle are
         * ranked by displayed name (userName, else appName), case-insensitively, then by package
         * and profile serial. For example, B with userName "alpha" and A with userName null and
         * appName "Mail" become B = 1 and A = 2. A row with inCircle 0 is not selected and keeps
         * 0.
         */
        val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.query(
                    """
                    SELECT packageName, userSerial
                    FROM apps
                    WHERE inCircle != 0
                    ORDER BY COALESCE(userName, appName) COLLATE NOCASE ASC,
                             packageName COLLATE NOCASE ASC,
                             userSerial ASC
                    """.trimIndent(),
                ).use { cursor ->
                    var inCircle = 1
                    // The counter increases once per selected row, so positions are consecutive
                    // even when several rows share a name; the secondary sort keys decide their
                    // order.
                    while (cursor.moveToNext()) {
                        // Each UPDATE targets exactly one row, because (packageName, userSerial)
                        // is the primary key of apps since 11→12.
                        db.execSQL(
                            "UPDATE apps SET inCircle = ? WHERE packageName = ? AND userSerial = ?",
                            arrayOf(inCircle, cursor.getString(0), cursor.getLong(1)),
                        )
                        inCircle++
                    }
                }
            }
        }

        val MIGRATION_25_26 = object : Migration(25, 26) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Scope legacy shortcut records to a user profile; existing rows get userSerial 0.
                db.execSQL("ALTER TABLE legacy_shortcuts ADD COLUMN userSerial INTEGER NOT NULL DEFAULT 0")
                // The index covers the three columns together, with userSerial between packageName
                // and shortcutId, matching the new profile scope.
                db.execSQL(
                    """CREATE INDEX IF NOT EXISTS `index_legacy_shortcuts_packageName_userSerial_shortcutId`
ON `legacy_shortcuts`(`packageName`, `userSerial`, `shortcutId`)""",
                )
            }
        }

        /**
         * Creates pages, gives every scene a built-in page set, points existing home elements at
         * their scene's Home page, and copies rows from the old widgets table into home_elements.
         * The copied rows go only to the Default scene's pages.
         */
        val MIGRATION_26_27 = object : Migration(26, 27) {
            /**
             * Insert a single `pages` row. Returns the auto-generated page id.
             */
            private fun insertPage(
                em: SupportSQLiteDatabase,
                now: Long,
                sceneName: String,
                type: String,
                builtinKey: String?,
                name: String,
                position: Int,
                enabled: Int,
            ): Long {
                // Both arguments bind positionally. config is fixed to the literal '{}' and
                // createdAt uses the same now for every page in one migration run.
                em.execSQL(
                    "INSERT INTO pages (sceneName, type, builtinKey, name, position, enabled, config, createdAt) " +
                        "VALUES (?, ?, ?, ?, ?, ?, '{}', ?)",
                    arrayOf<Any?>(sceneName, type, builtinKey, name, position, enabled, now),
                )
                // Read back the id of the row just inserted.
                return em.query("SELECT last_insert_rowid()").use { c ->
                    c.moveToFirst()
                    // last_insert_rowid returns the rowid of the most recent insert on this
                    // connection. Since id is an INTEGER PRIMARY KEY, that rowid is the page's id.
                    c.getLong(0)
                }
            }

            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """CREATE TABLE IF NOT EXISTS `pages` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `sceneName` TEXT NOT NULL DEFAULT 'Default',
    `type` TEXT NOT NULL,
    `builtinKey` TEXT,
    `name` TEXT NOT NULL,
    `position` INTEGER NOT NULL,
    `enabled` INTEGER NOT NULL DEFAULT 1,
    `config` TEXT NOT NULL DEFAULT '{}',
    `createdAt` INTEGER NOT NULL
)""",
                )
                // Two indexes on pages: one by sceneName alone and one by (sceneName, position).
                // Neither is unique, so two pages in a scene may share a position.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_pages_sceneName` ON `pages`(`sceneName`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_pages_sceneName_position` ON `pages`(`sceneName`, `position`)")

                // Existing elements get pageId 0 until the loop below assigns their scene's Home
                // page. No page ever has id 0, because AUTOINCREMENT starts at 1.
                db.execSQL("ALTER TABLE home_elements ADD COLUMN pageId INTEGER NOT NULL DEFAULT 0")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_home_elements_pageId` ON `home_elements`(`pageId`)")

                // One timestamp is taken so all seeded pages share the same createdAt.
                val now = System.currentTimeMillis()
                // Scene list = distinct scene names already referenced by home_elements,
                // plus the "Default" scene so it always gets a full page set.
                val scenes = linkedSetOf("Default").also { set ->
                    db.query("SELECT DISTINCT sceneName FROM home_elements").use { c ->
                        while (c.moveToNext()) set.add(c.getString(0))
                    }
                }

                // Because "Default" is always in scenes, the loop always overwrites this 0 with a
                // real id before the INSERTs below use it.
                var defaultAppWidgetsPageId = 0L
                // The linked set keeps insertion order and ignores duplicates, so Default is
                // seeded first. For example, with scenes Default and Work, Default gets pages 1–4
                // (Home 2, App Widgets 3) and Work gets 5–8 (Home 6). Default's elements then get
                // pageId 2 and Work's get 6.
                for (scene in scenes) {
                    // Seed the built-in page set for this scene and remember IDs.
                    insertPage(db, now, scene, "phi_widgets", "PHI_WIDGETS", "Phi Widgets", 0, 1)
                    // Only the Home and App Widgets ids are kept; the Phi Widgets and Dev Panel
                    // ids are not needed later. Dev Panel is the only built-in page created with
                    // enabled 0.
                    val homePageId = insertPage(db, now, scene, "freeform", "HOME", "Home", 1, 1)
                    val appWidgetsPageId = insertPage(db, now, scene, "widget_list", "APP_WIDGETS", "App Widgets", 2, 1)
                    insertPage(db, now, scene, "dev_panel", "DEV_PANEL", "Dev Panel", 3, 0)
                    // Records the App Widgets page of the Default scene for the widget copy below.
                    if (scene == "Default") defaultAppWidgetsPageId = appWidgetsPageId

                    // Existing elements of this scene move to its Home page.
                    db.execSQL(
                        "UPDATE home_elements SET pageId = ? WHERE sceneName = ?",
                        arrayOf<Any>(homePageId, scene),
                    )
                }

                // isBasicWidget = 1 → "App Widgets" page (Default scene).
                db.execSQL(
                    """
                    INSERT INTO home_elements (
                        elementType, appWidgetId, packageName, providerClassName, label,
                        positionX, positionY, width, height, rotation, zIndex,
                        minWidth, minHeight, isLocked, customData, createdAt, sceneName, pageId
                    )
                    SELECT 'widget', appWidgetId, packageName, providerClassName, label,
                           0, 0, width, height, 0, displayOrder,
                           minWidth, minHeight, 0, NULL, createdAt, 'Default', $defaultAppWidgetsPageId
                    FROM widgets WHERE isBasicWidget = 1
                    """.trimIndent(),
                )

                // Remaining non-focus widgets → a disabled "Widgets" page (Default scene),
                // created only when there are any.
                val hasAndroidWidgets = db.query("SELECT COUNT(*) FROM widgets WHERE isBasicWidget = 0 AND isFocusMode = 0")
                    .use { c -> if (c.moveToFirst()) c.getInt(0) else 0 } > 0
                // The extra page is created only when such widgets exist. It belongs to Default at
                // position 4, disabled, with a null builtinKey. In the two-scene example above it
                // would get id 9.
                if (hasAndroidWidgets) {
                    // Positions 0–3 are taken by the built-in pages, so this page sorts after
                    // them.
                    val androidWidgetsPageId = insertPage(
                        db, now, "Default", "widget_list", null, "Widgets", 4, 0,
                    )
                    // The copy runs after the per-scene UPDATE, so the new rows keep this page id
                    // instead of being moved to Default's Home page. Each copied widget gets
                    // position (0, 0), rotation 0 and isLocked 0, and its displayOrder becomes its
                    // zIndex.
                    db.execSQL(
                        """
                        INSERT INTO home_elements (
                            elementType, appWidgetId, packageName, providerClassName, label,
                            positionX, positionY, width, height, rotation, zIndex,
                            minWidth, minHeight, isLocked, customData, createdAt, sceneName, pageId
                        )
                        SELECT 'widget', appWidgetId, packageName, providerClassName, label,
                               0, 0, width, height, 0, displayOrder,
                               minWidth, minHeight, 0, NULL, createdAt, 'Default', $androidWidgetsPageId
                        FROM widgets WHERE isBasicWidget = 0 AND isFocusMode = 0
                        """.trimIndent(),
                    )
                }
            }
        }

        /**
         * Rows whose isBasicWidget is 0 and isFocusMode is 1 were not copied in 26→27, so this
         * drop removes them with the rest of the table.
         */
        val MIGRATION_27_28 = object : Migration(27, 28) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Drop the obsolete "widgets" table; its rows were moved to "home_elements".
                db.execSQL("DROP TABLE IF EXISTS `widgets`")
            }
        }

        /**
         * spaces is keyed by name. position carries no constraint or index, so several spaces may
         * share one.
         */
        val MIGRATION_28_29 = object : Migration(28, 29) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `spaces` (`name` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`name`))")
            }
        }

        /**
         * The three seed colors are nullable, while paletteStyle and both override columns default
         * to 'TonalSpot' and the text '{}'.
         */
        val MIGRATION_29_30 = object : Migration(29, 30) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("""CREATE TABLE IF NOT EXISTS `theme_presets` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `name` TEXT NOT NULL,
    `seedPrimary` INTEGER,
    `seedSecondary` INTEGER,
    `seedTertiary` INTEGER,
    `paletteStyle` TEXT NOT NULL DEFAULT 'TonalSpot',
    `lightOverrides` TEXT NOT NULL DEFAULT '{}',
    `darkOverrides` TEXT NOT NULL DEFAULT '{}',
    `createdAt` INTEGER NOT NULL
)""")
            }
        }

        /**
         * Existing folders get useHomeIconShape 0.
         */
        val MIGRATION_30_31 = object : Migration(30, 31) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "ALTER TABLE folders ADD COLUMN useHomeIconShape INTEGER NOT NULL DEFAULT 0",
                )
            }
        }

        val MIGRATION_31_32 = object : Migration(31, 32) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Drawer arrangement order; -1 = no explicit drawer order yet.
                db.execSQL("ALTER TABLE apps ADD COLUMN drawerOrder INTEGER NOT NULL DEFAULT -1")
            }
        }

        /**
         * A getter, so each access builds a fresh array from the vals above. Room chooses the path
         * by each migration's start and end versions, not by array position. Each step here
         * advances exactly one version, so an upgrade from version n runs 32 − n migrations.
         */
        val ALL_MIGRATIONS: Array<Migration>
            get() = arrayOf(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9,
                MIGRATION_9_10,
                MIGRATION_10_11,
                MIGRATION_11_12,
                MIGRATION_12_13,
                MIGRATION_13_14,
                MIGRATION_14_15,
                MIGRATION_15_16,
                MIGRATION_16_17,
                MIGRATION_17_18,
                MIGRATION_18_19,
                MIGRATION_19_20,
                MIGRATION_20_21,
                MIGRATION_21_22,
                MIGRATION_22_23,
                MIGRATION_23_24,
                MIGRATION_24_25,
                MIGRATION_25_26,
                MIGRATION_26_27,
                MIGRATION_27_28,
                MIGRATION_28_29,
                MIGRATION_29_30,
                MIGRATION_30_31,
                MIGRATION_31_32,
            )
    }
}
