package com.welrovan.hype.data.backup

import com.welrovan.hype.data.room.model.AppCategoryEntity
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.data.room.model.CustomIconEntity
import com.welrovan.hype.data.room.model.FolderAppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.Note
import com.welrovan.hype.data.room.model.PageEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.data.room.model.StackedWidgetEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import com.welrovan.hype.data.room.model.ThemePresetEntity

import java.io.File

/**
 * Copies every field one to one, including usage and open counts, so the backup keeps a full
 * snapshot of each app row.
 */
private fun AppEntity.toBackup(): AppBackup = AppBackup(
    packageName = packageName,
    userSerial = userSerial,
    appName = appName,
    isFocusMode = isFocusMode,
    isBlocked = isBlocked,
    isLimited = isLimited,
    isHidden = isHidden,
    isPinned = isPinned,
    frictionDelay = frictionDelay,
    usage = usage,
    radialOrder = radialOrder,
    folder = folder,
    userName = userName,
    isIgnored = isIgnored,
    isSystemApp = isSystemApp,
    isWorkProfile = isWorkProfile,
    categories = categories,
    isClonedApp = isClonedApp,
    isNew = isNew,
    openCount = openCount,
    isMusic = isMusic,
    drawerOrder = drawerOrder
)

/**
 * Keyed by package name plus user serial with no generated id, so both directions copy the fields
 * unchanged.
 */
private fun AppCategoryEntity.toBackup(): AppCategoryBackup = AppCategoryBackup(
    packageName = packageName,
    userSerial = userSerial,
    categoryName = categoryName,
    addedAt = addedAt
)

private fun AppCategoryBackup.toEntity(): AppCategoryEntity = AppCategoryEntity(
    packageName = packageName,
    userSerial = userSerial,
    categoryName = categoryName,
    addedAt = addedAt
)

private fun CategoryEntity.toBackup(): CategoryBackup = CategoryBackup(
    name = name,
    icon = icon,
    iconKey = iconKey,
    isSystem = isSystem,
    sortOrder = sortOrder,
    createdAt = createdAt
)

private fun CategoryBackup.toEntity(): CategoryEntity = CategoryEntity(
    name = name,
    icon = icon,
    iconKey = iconKey,
    isSystem = isSystem,
    sortOrder = sortOrder,
    createdAt = createdAt
)

private fun FolderEntity.toBackup(): FolderBackup = FolderBackup(
    id = id,
    homeElementId = homeElementId,
    name = name,
    folderType = folderType,
    colorTheme = colorTheme,
    categoryName = categoryName,
    isCustom = isCustom,
    createdAt = createdAt,
    useHomeIconShape = useHomeIconShape
)

private fun CustomIconEntity.toBackup(): CustomIconBackup = CustomIconBackup(
    packageName = packageName,
    userSerial = userSerial,
    iconType = iconType,
    iconPackPackage = iconPackPackage,
    drawableName = drawableName
)

/**
 * The stored key is reused on restore, unlike the home-element-bound types below, which take fresh
 * ids.
 */
private fun CustomIconBackup.toEntity(): CustomIconEntity = CustomIconEntity(
    packageName = packageName,
    userSerial = userSerial,
    iconType = iconType,
    iconPackPackage = iconPackPackage,
    drawableName = drawableName
)

private fun FolderAppEntity.toBackup(): FolderAppBackup = FolderAppBackup(
    folderId = folderId,
    packageName = packageName,
    userSerial = userSerial,
    isPinned = isPinned,
    pinOrder = pinOrder,
    addedAt = addedAt
)

/**
 * The folder's id changes on restore, so each member row is rebound to the id given for its
 * restored folder. That folder must be inserted first to know newFolderId.
 */
private fun FolderAppBackup.toEntity(newFolderId: Long): FolderAppEntity = FolderAppEntity(
    folderId = newFolderId,
    packageName = packageName,
    userSerial = userSerial,
    isPinned = isPinned,
    pinOrder = pinOrder,
    addedAt = addedAt
)

private fun HomeElementEntity.toBackup(): HomeElementBackup = HomeElementBackup(
    id = id,
    elementType = elementType,
    appWidgetId = appWidgetId,
    packageName = packageName,
    providerClassName = providerClassName,
    label = label,
    positionX = positionX,
    positionY = positionY,
    width = width,
    height = height,
    rotation = rotation,
    zIndex = zIndex,
    minWidth = minWidth,
    minHeight = minHeight,
    isLocked = isLocked,
    customData = customData,
    createdAt = createdAt,
    sceneName = sceneName,
    pageId = pageId
)

private fun PageEntity.toBackup(): PageBackup = PageBackup(
    id = id,
    sceneName = sceneName,
    type = type,
    builtinKey = builtinKey,
    name = name,
    position = position,
    enabled = enabled,
    config = config,
    createdAt = createdAt
)

private fun PhiShortcutEntity.toBackup(): PhiShortcutBackup = PhiShortcutBackup(
    id = id,
    homeElementId = homeElementId,
    packageName = packageName,
    userSerial = userSerial,
    actionType = actionType,
    shortcutId = shortcutId,
    customLabel = customLabel,
    swipeUpPackageName = swipeUpPackageName,
    swipeUpUserSerial = swipeUpUserSerial,
    swipeUpActionType = swipeUpActionType,
    swipeUpShortcutId = swipeUpShortcutId,
    swipeDownPackageName = swipeDownPackageName,
    swipeDownUserSerial = swipeDownUserSerial,
    swipeDownActionType = swipeDownActionType,
    swipeDownShortcutId = swipeDownShortcutId
)

/**
 * Keeps both the full iconPath and, separately, just the file name, so the icon can be found
 * inside the backup and rewritten to a new location on restore.
 */
private fun ShortcutEntity.toBackup(): LegacyShortcutBackup {
    // iconFileName is set only when iconPath is non-blank and names an existing regular file. For
    // example, ".../icons/a.png" gives "a.png"; a blank path or a missing file gives null.
    val sourceIconFile = iconPath
        ?.takeIf(String::isNotBlank)
        ?.let(::File)
        ?.takeIf(File::isFile)
    return LegacyShortcutBackup(
        id = id,
        homeElementId = homeElementId,
        label = label,
        intentUri = intentUri,
        iconPath = iconPath,
        iconFileName = sourceIconFile?.name,
        addedAt = addedAt,
        iconUpdatedAt = iconUpdatedAt,
        shortcutType = shortcutType,
        packageName = packageName,
        userSerial = userSerial,
        shortcutId = shortcutId
    )
}

/**
 * Both the row id and its home element id are supplied by the caller. The swipe-up and swipe-down
 * targets are copied as stored.
 */
private fun PhiShortcutBackup.toEntity(newId: Long, newHomeId: Int): PhiShortcutEntity = PhiShortcutEntity(
    id = newId,
    homeElementId = newHomeId,
    packageName = packageName,
    userSerial = userSerial,
    actionType = actionType,
    shortcutId = shortcutId,
    customLabel = customLabel,
    swipeUpPackageName = swipeUpPackageName,
    swipeUpUserSerial = swipeUpUserSerial,
    swipeUpActionType = swipeUpActionType,
    swipeUpShortcutId = swipeUpShortcutId,
    swipeDownPackageName = swipeDownPackageName,
    swipeDownUserSerial = swipeDownUserSerial,
    swipeDownActionType = swipeDownActionType,
    swipeDownShortcutId = swipeDownShortcutId
)

/**
 * The backed-up appWidgetId is never reused; newWidgetId replaces it and may be null. All layout
 * fields and pageId are copied as stored.
 */
private fun HomeElementBackup.toEntity(newId: Int, newWidgetId: Int?): HomeElementEntity = HomeElementEntity(
    id = newId,
    elementType = elementType,
    appWidgetId = newWidgetId,
    packageName = packageName,
    providerClassName = providerClassName,
    label = label,
    positionX = positionX,
    positionY = positionY,
    width = width,
    height = height,
    rotation = rotation,
    zIndex = zIndex,
    minWidth = minWidth,
    minHeight = minHeight,
    isLocked = isLocked,
    customData = customData,
    createdAt = createdAt,
    sceneName = sceneName,
    pageId = pageId
)

/**
 * Only the id is replaced; position, enabled and config keep their backed-up values.
 */
private fun PageBackup.toEntity(newId: Long): PageEntity = PageEntity(
    id = newId,
    sceneName = sceneName,
    type = type,
    builtinKey = builtinKey,
    name = name,
    position = position,
    enabled = enabled,
    config = config,
    createdAt = createdAt
)

/**
 * Folder id and owning home element id both come from the restore pass; everything else is copied.
 */
private fun FolderBackup.toEntity(newId: Long, newHomeId: Int): FolderEntity = FolderEntity(
    id = newId,
    homeElementId = newHomeId,
    name = name,
    folderType = folderType,
    colorTheme = colorTheme,
    categoryName = categoryName,
    isCustom = isCustom,
    createdAt = createdAt,
    useHomeIconShape = useHomeIconShape
)

private fun AppGroupEntity.toBackup(): AppGroupBackup = AppGroupBackup(
    id = id,
    homeElementId = homeElementId,
    name = name,
    layoutType = layoutType,
    config = config,
    createdAt = createdAt
)

/**
 * Takes a fresh group id and home element id; its items are rebound through
 * AppGroupItemBackup.toEntity with the same newId.
 */
private fun AppGroupBackup.toEntity(newId: Long, newHomeId: Int): AppGroupEntity = AppGroupEntity(
    id = newId,
    homeElementId = newHomeId,
    name = name,
    layoutType = layoutType,
    config = config,
    createdAt = createdAt
)

private fun AppGroupItemEntity.toBackup(): AppGroupItemBackup = AppGroupItemBackup(
    groupId = groupId,
    packageName = packageName,
    userSerial = userSerial,
    activityName = activityName,
    sortOrder = sortOrder,
    addedAt = addedAt
)

/**
 * Items follow their group's new id; sortOrder is kept, so item order within a group survives the
 * restore.
 */
private fun AppGroupItemBackup.toEntity(newGroupId: Long): AppGroupItemEntity = AppGroupItemEntity(
    groupId = newGroupId,
    packageName = packageName,
    userSerial = userSerial,
    activityName = activityName,
    sortOrder = sortOrder,
    addedAt = addedAt
)

/**
 * Keeps the backed-up id but takes a new home element id. The saved iconPath is dropped in favour
 * of restoredIconPath; null leaves the shortcut with no icon path.
 */
private fun LegacyShortcutBackup.toEntity(
    newHomeId: Int,
    restoredIconPath: String?
): ShortcutEntity = ShortcutEntity(
    id = id,
    homeElementId = newHomeId,
    label = label,
    intentUri = intentUri,
    iconPath = restoredIconPath,
    addedAt = addedAt,
    iconUpdatedAt = iconUpdatedAt,
    shortcutType = shortcutType,
    packageName = packageName,
    userSerial = userSerial,
    shortcutId = shortcutId
)

private fun StackedWidgetEntity.toBackup(): StackedWidgetBackup = StackedWidgetBackup(
    id = id,
    homeElementId = homeElementId,
    scrollDirection = scrollDirection,
    createdAt = createdAt
)

/**
 * The stack's new id must also be passed to its items as newStackId.
 */
private fun StackedWidgetBackup.toEntity(newId: Long, newHomeId: Int): StackedWidgetEntity = StackedWidgetEntity(
    id = newId,
    homeElementId = newHomeId,
    scrollDirection = scrollDirection,
    createdAt = createdAt
)

private fun StackedWidgetItemEntity.toBackup(): StackedWidgetItemBackup = StackedWidgetItemBackup(
    id = id,
    stackId = stackId,
    appWidgetId = appWidgetId,
    packageName = packageName,
    providerClassName = providerClassName,
    label = label,
    minWidth = minWidth,
    minHeight = minHeight,
    displayOrder = displayOrder,
    addedAt = addedAt
)

/**
 * Unlike HomeElementBackup.toEntity, newWidgetId is non-null here, so every stacked item needs a
 * widget id before it can be built.
 */
internal fun StackedWidgetItemBackup.toEntity(newId: Long, newStackId: Long, newWidgetId: Int): StackedWidgetItemEntity = StackedWidgetItemEntity(
    id = newId,
    stackId = newStackId,
    appWidgetId = newWidgetId,
    packageName = packageName,
    providerClassName = providerClassName,
    label = label,
    minWidth = minWidth,
    minHeight = minHeight,
    displayOrder = displayOrder,
    addedAt = addedAt
)

private fun ThemePresetEntity.toBackup(): ThemePresetBackup = ThemePresetBackup(
    id = id,
    name = name,
    seedPrimary = seedPrimary,
    seedSecondary = seedSecondary,
    seedTertiary = seedTertiary,
    paletteStyle = paletteStyle,
    lightOverrides = lightOverrides,
    darkOverrides = darkOverrides,
    createdAt = createdAt
)

/**
 * The preset id is restored as stored, with no remapping.
 */
private fun ThemePresetBackup.toEntity(): ThemePresetEntity = ThemePresetEntity(
    id = id,
    name = name,
    seedPrimary = seedPrimary,
    seedSecondary = seedSecondary,
    seedTertiary = seedTertiary,
    paletteStyle = paletteStyle,
    lightOverrides = lightOverrides,
    darkOverrides = darkOverrides,
    createdAt = createdAt
)

private fun Note.toBackup(): NoteBackup = NoteBackup(
    id = id,
    title = title,
    content = content,
    createdAt = createdAt,
    updatedAt = updatedAt,
    isCompleted = isCompleted
)

/**
 * Restored with its original id and both timestamps, so edit history is not reset.
 */
private fun NoteBackup.toEntity(): Note = Note(
    id = id,
    title = title,
    content = content,
    createdAt = createdAt,
    updatedAt = updatedAt,
    isCompleted = isCompleted
)
