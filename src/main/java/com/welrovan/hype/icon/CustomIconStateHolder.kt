/*
 * Turns the custom icon rows from CustomIconRepository into one map held in a StateFlow.
 * Collection starts on the IO dispatcher when the holder is built, and the map is rebuilt on every
 * emission from the repository.
 */
package com.welrovan.hype.icon

import com.welrovan.hype.data.room.model.CustomIconEntity
import com.welrovan.hype.data.room.repository.CustomIconRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Every custom icon row, keyed "package:serial", shared by all icons on screen so each one reads
 * from the same map instead of querying Room itself.
 */
class CustomIconStateHolder(customIconRepository: CustomIconRepository) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The map is empty until the first emission. If two rows share a package and serial,
     * associateBy keeps the later one.
     */
    val customIcons: StateFlow<Map<String, CustomIconEntity>> = customIconRepository.observeAll()
        .map { icons -> icons.associateBy { "${it.packageName}:${it.userSerial}" } }
        .stateIn(scope, SharingStarted.Eagerly, emptyMap())
}
