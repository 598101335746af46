/*
 * Wraps the Material bottom sheet drag handle as a private composable and a lambda value created
 * once for this file.
 */
package com.welrovan.hype.presentation.home.pages

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

@Composable private fun dragHandleContent() { BottomSheetDefaults.DragHandle() }
private val dragHandleComposable = @Composable { dragHandleContent() }
