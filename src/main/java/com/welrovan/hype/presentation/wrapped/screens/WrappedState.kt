/*
 * The four stages of the Wrapped flow, with ordinals 0 to 3 in declaration order.
 */
package com.welrovan.hype.presentation.wrapped.screens

enum class WrappedState { INTRO, PERMISSION, LOADING, WRAPPED }
