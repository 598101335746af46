/*
 * Splits the app list into pages keyed by category: personal-profile apps, then work-profile apps,
 * then one page per user category, each arranged by the chosen order mode.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.room.model.AppEntity

fun buildCategoryPages(
    apps: List<AppEntity>,
    fullCategoryApps: Map<String, List<AppEntity>>,
    excludeGlobal: Boolean,
    order: String
): Map<String, List<AppEntity>> {
    // Position of each app ("package_serial") in the global list, used for custom ordering
    val orderIndex =
        if (order == "custom")
            apps.withIndex()
                .associate { it.value.packageName + "_" + it.value.userSerial to it.index }
        else null
    // Apps are matched by package name plus user serial, so the same package in two profiles
    // counts as two apps.
    val globalKeys = if (excludeGlobal)
        fullCategoryApps.values.flatten().map { it.packageName + "_" + it.userSerial }.toSet()
    else emptySet()
    // With excludeGlobal, a personal app that already appears in any category is left off the
    // personal page; work apps are never filtered this way.
    val personal = apps.filter { !it.isWorkProfile }
        .filter { !excludeGlobal || (it.packageName + "_" + it.userSerial) !in globalKeys }
    val work = apps.filter { it.isWorkProfile }
    return linkedMapOf<String, List<AppEntity>>().apply {
        this["system_personal"] = personal.orderedBy(order)
        this["system_work"] = work.orderedBy(order)
        fullCategoryApps.forEach { (cat, catApps) ->
            this[cat] = catApps.inGlobalOrder(orderIndex).orderedBy(order)
        }
    }
}

private fun List<AppEntity>.orderedBy(order: String): List<AppEntity> = when (order) {
    "random" -> toMutableList().apply { shuffle() }
    "most_used" -> sortedWith(
        compareByDescending<AppEntity>({ it.openCount })
            .thenBy { (it.userName ?: it.appName).lowercase() }
    )
    else -> this
}

/**
 * The sort is stable, so apps missing from the index get Int.MAX_VALUE and go last while keeping
 * their relative order.
 */
private fun List<AppEntity>.inGlobalOrder(index: Map<String, Int>?): List<AppEntity> {
    if (index == null) return this
    return sortedBy { app ->
        index[app.packageName + "_" + app.userSerial] ?: Int.MAX_VALUE
    }
}
