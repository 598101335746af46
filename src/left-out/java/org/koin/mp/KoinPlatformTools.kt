/*
 * Builds a default KClass name from its hash code, as KClass@hash.
 */
package org.koin.mp

import kotlin.reflect.KClass

public actual fun KoinPlatformTools.getKClassDefaultName(kClass: KClass<*>): String = "KClass@${kClass.hashCode()}"
