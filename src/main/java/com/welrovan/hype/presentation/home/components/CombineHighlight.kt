/*
 * Three highlight states: none, a valid target and an invalid target.
 */
package com.welrovan.hype.presentation.home.components

enum class CombineHighlight { NONE, VALID_TARGET, INVALID_TARGET }
