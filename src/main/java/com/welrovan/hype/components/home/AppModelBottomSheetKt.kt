@file:JvmName("AppModelBottomSheetKt")

package com.welrovan.hype.components.home

import android.graphics.Color
import android.view.Window
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat

/**
 * The sheet's content: first the bar effect on the sheet's own window, then the caller's content.
 */
@Composable
fun ColumnScope.phiModalBottomSheetContent(
  content: @Composable ColumnScope.() -> Unit,
) {
  // window stays null when the view's parent is not a DialogWindowProvider. The effect then touches
  // nothing.
  val parent = LocalView.current.parent
  val window = (if ((parent is DialogWindowProvider)) parent else null)?.window

  // The effect is recreated whenever the window changes, so it always targets the current window.
  DisposableEffect(window) { statusBarEffect(window, this) }

  content()
}

/**
 * Makes both system bars transparent, lets content draw behind them and turns off contrast
 * enforcement. With a null window nothing is touched and dispose does nothing.
 */
fun statusBarEffect(
  window: Window?,
  scope: DisposableEffectScope,
): DisposableEffectResult {
  window?.let {
    // The old colors must be read before the writes below, or dispose would restore transparent.
    val prevStatusBar = window.statusBarColor
    val prevNavBar = window.navigationBarColor
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT

    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Disable enforced contrast
    window.isStatusBarContrastEnforced = false
    window.isNavigationBarContrastEnforced = false

    // Restores the previous bar colors when the effect is disposed
    return scope.onDispose {
        window.statusBarColor = prevStatusBar
        window.navigationBarColor = prevNavBar
    }
  }
  return scope.onDispose {}
}

/**
 * The app's modal bottom sheet: Material 3's sheet whose window draws behind transparent system
 * bars. The defaults are Material 3's; the scrim is the theme scrim at 32% alpha.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun phiModalBottomSheet(
	onDismiss: () -> Unit,
	modifier: Modifier = Modifier,
	sheetState: SheetState = rememberModalBottomSheetState(),
	maxWidth: Dp = BottomSheetDefaults.SheetMaxWidth,
	shape: Shape = BottomSheetDefaults.ExpandedShape,
	containerColor: androidx.compose.ui.graphics.Color = BottomSheetDefaults.ContainerColor,
	contentColor: androidx.compose.ui.graphics.Color = contentColorFor(containerColor),
	elevation: Dp = BottomSheetDefaults.Elevation,
	scrimColor: androidx.compose.ui.graphics.Color = BottomSheetDefaults.ScrimColor,
	dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
	content: @Composable ColumnScope.() -> Unit,
) {
  ModalBottomSheet(
      onDismissRequest = onDismiss,
      modifier = modifier,
      sheetState = sheetState,
      sheetMaxWidth = maxWidth,
      shape = shape,
      containerColor = containerColor,
      contentColor = contentColor,
      tonalElevation = elevation,
      scrimColor = scrimColor,
      dragHandle = dragHandle,
  ) {
    phiModalBottomSheetContent(content)
  }
}

/**
 * [phiModalBottomSheet] under the name and dismiss parameter that the settings sheets use.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppModelBottomSheet(
	onDismissRequest: () -> Unit,
	modifier: Modifier = Modifier,
	sheetState: SheetState = rememberModalBottomSheetState(),
	containerColor: androidx.compose.ui.graphics.Color = BottomSheetDefaults.ContainerColor,
	dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
	content: @Composable ColumnScope.() -> Unit,
) = phiModalBottomSheet(
    onDismiss = onDismissRequest,
    modifier = modifier,
    sheetState = sheetState,
    containerColor = containerColor,
    dragHandle = dragHandle,
    content = content,
)
