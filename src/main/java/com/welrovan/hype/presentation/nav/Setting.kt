/*
 * Serializable data object with no fields, usable as a route value.
 */
package com.welrovan.hype.presentation.nav

import kotlinx.serialization.Serializable

@Serializable
data object Setting
