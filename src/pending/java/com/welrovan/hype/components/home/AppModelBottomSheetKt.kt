@file:JvmName("AppModelBottomSheetKt")

package com.welrovan.hype.components.home

import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import unnamed.ActionModeEvent
import unnamed.ColorFactory
import unnamed.ColorUtils
import unnamed.ColumnScope
import unnamed.ComposableFunction
import unnamed.ComposableLambdaFactory
import unnamed.ComposeDefaults
import unnamed.Composer
import unnamed.ComposerEmpty2
import unnamed.ComposerImpl
import unnamed.CoroutineScopeHolder
import unnamed.DisposableEffectResultImpl
import unnamed.EffectRunner
import unnamed.IconButtonHost
import unnamed.LambdaFunction
import unnamed.Modifier
import unnamed.OneArgFunction
import unnamed.ShapeResolver
import unnamed.SheetDefaults
import unnamed.SheetState2
import unnamed.SheetTokens
import unnamed.ThemeColors
import unnamed.UnitValue
import unnamed.WindowLambda
import unnamed.WindowProvider
import unnamed.ZeroArgFunction
import androidx.core.view.WindowCompat

fun phiModalBottomSheetContent(
  content: ComposableFunction,
  scope: ColumnScope,
  composer: Composer,
  changed: Int,
) = phiModalBottomSheetContentImpl(content, scope, composer, changed)

fun statusBarEffect(window: Window?, scope: ActionModeEvent) = statusBarEffectImpl(window, scope)

private fun phiModalBottomSheetContentImpl(
  content: ComposableFunction,
  scope: ColumnScope,
  composer: Composer,
  changed: Int,
): UnitValue {
  // Bits 1-2 (mask 6) hold the scope's state. When the caller left them unset, they are filled
  // with 4 or 2 depending on composer.f(scope).
  var i = changed
  composer as ComposerImpl
  if ((i and 6) == 0) {
    i = i or (if (composer.f(scope)) 4 else 2)
  }

  // (i and 19) != 18 is false only when bit 0 is clear and bits 1 and 4 are set, with the
  // remaining bits of mask 19 unset.
  if (composer.U(i and 1, (i and 19) != 18)) {
    // window stays null when the view's parent is not a WindowProvider. The effect then touches
    // nothing.
    val parent = (composer.j(AndroidCompositionLocals_androidKt.f) as View).parent
    val window =
        (if ((parent is WindowProvider)) parent else null)?.window

    // Remembered effect that is recreated whenever the window changes
    val windowChanged = composer.h(window)
    var effect = composer.R()

    // A new WindowLambda is stored when the window differs from the last pass or nothing is stored
    // yet, so the effect always targets the current window.
    if (windowChanged || effect == ComposerEmpty2.empty) {
      effect = WindowLambda(4, window)
      composer.n0(effect)
    }

    EffectRunner.run(window, effect as OneArgFunction, composer)

    // Only the scope's bits (mask 14) are forwarded to content.
    content.invoke(scope, composer, i and 14)
  } else {
    composer.X()
  }
  return UnitValue.INSTANCE
}

/**
 * Makes both system bars transparent, lets content draw behind them and turns off contrast
 * enforcement. With a null window nothing is touched and dispose does nothing.
 */
private fun statusBarEffectImpl(
  window: Window?,
  scope: ActionModeEvent,
): DisposableEffectResultImpl {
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
    return object :
        DisposableEffectResultImpl {
      override fun dispose() {
        window.statusBarColor = prevStatusBar
        window.navigationBarColor = prevNavBar
      }
    }
  }
  return object : DisposableEffectResultImpl {
    override fun dispose() {}
  }
}

private fun phiModalBottomSheetWrapper(
	onDismiss: ZeroArgFunction,
	modifier: Modifier?,
	sheetState: SheetState2?,
	maxWidth: Float,
	shape: CoroutineScopeHolder?,
	containerColor: Long,
	contentColor: Long,
	elevation: Float,
	scrimColor: Long,
	dragHandle: LambdaFunction?,
	content: ComposableFunction,
	changed: Int,
	changed1: Int,
	defaults: Int,
	composer: Composer,
	force: Int,
): UnitValue {
  // Bit 0 of the first flag word is set before re-entering phiModalBottomSheet.
  phiModalBottomSheet(onDismiss, modifier, sheetState, maxWidth, shape, containerColor, contentColor, elevation,
      scrimColor, dragHandle, content, composer, ComposeDefaults.updateChangedFlags(changed or 1),
      ComposeDefaults.updateChangedFlags(changed1),
      defaults
    )
  return UnitValue.INSTANCE
}

fun phiModalBottomSheetBlock(
  onDismiss: ZeroArgFunction,
  modifier: Modifier?,
  sheetState: SheetState2?,
  maxWidth: Float,
  shape: CoroutineScopeHolder?,
  containerColor: Long,
  contentColor: Long,
  elevation: Float,
  scrimColor: Long,
  dragHandle: LambdaFunction?,
  content: ComposableFunction,
  changed: Int,
  changed1: Int,
  defaults: Int,
  composer: Composer,
  force: Int,
) = phiModalBottomSheetWrapper(onDismiss, modifier, sheetState, maxWidth, shape, containerColor, contentColor,
    elevation, scrimColor, dragHandle, content, changed, changed1, defaults, composer, force)

fun phiModalBottomSheet(
	onDismiss: ZeroArgFunction,
	modifier: Modifier?,
	sheetState: SheetState2?,
	maxWidth: Float,
	shape: CoroutineScopeHolder?,
	containerColor: Long,
	contentColor: Long,
	elevation: Float,
	scrimColor: Long,
	dragHandle: LambdaFunction?,
	content: ComposableFunction,
	composer: Composer,
	changed: Int,
	changed1: Int,
	defaults: Int,
) {
  var modifier1 = modifier
  var sheetState1 = sheetState
  var maxWidth1 = maxWidth
  var shape1 = shape
  var containerColor1 = containerColor
  var contentColor1 = contentColor
  var elevation1 = elevation
  var scrimColor1 = scrimColor
  var dragHandle1 = dragHandle

  composer as ComposerImpl
  composer.f0(-14173614)
  // Parameter k owns a 3-bit slot starting at bit 1 + 3k. The slot gets 4 shl 3k or 2 shl 3k from
  // the composer check. For example, sheetState (k = 2) uses mask 384 with values 256 or 128.
  var final_i = changed
  if ((changed and 6) == 0) {
    final_i =
        final_i or
            (if (composer.h(onDismiss)) (4) else 2)
  }

  // A defaults bit of 1 shl k marks parameter k as omitted. An omitted modifier gets 48, both bits
  // of its slot.
  if ((defaults and 2) != 0) {
    final_i = final_i or 48
  } else if ((changed and 48) == 0) {
    final_i = final_i or (if (composer.f(modifier1)) (32) else 16)
  }

  if ((changed and 384) == 0) {
    final_i =
        final_i or
            (if ((defaults and 4) == 0 &&
                composer.f(sheetState1))
                (256)
            else (128))
  }

  if ((changed and 3072) == 0) {
    final_i =
        final_i or
            (if ((defaults and 8) == 0 &&
                composer.c(maxWidth1))
                (2048)
            else (1024))
  }

  if ((changed and 24576) == 0) {
    final_i =
        final_i or
            (if ((defaults and 16) == 0 &&
                composer.f(shape1))
                (16384)
            else (8192))
  }

  if ((196608 and changed) == 0) {
    final_i =
        final_i or
            (if ((defaults and 32) == 0 &&
                composer.e(containerColor1))
                (131072)
            else
                (65536))
  }

  if ((1572864 and changed) == 0) {
    final_i =
        final_i or
            (if ((defaults and 64) == 0 &&
                composer.e(contentColor1))
                (1048576)
            else (524288))
  }

  if ((changed and 12582912) == 0) {
    final_i =
        final_i or
            (if ((defaults and 128) == 0 &&
                composer.c(elevation1))
                (8388608)
            else
                (4194304))
  }

  if ((100663296 and changed) == 0) {
    final_i =
        final_i or
            (if ((defaults and 256) == 0 &&
                composer.e(scrimColor1))
                (67108864)
            else (33554432))
  }

  if ((defaults and 512) != 0) {
    final_i = final_i or 805306368
  } else if ((805306368 and changed) == 0) {
    final_i =
        final_i or
            (if (composer.h(dragHandle1))
            (536870912)
            else (268435456))
  }

  val changed2 =
      if ((changed1 and 6) == 0)
          changed1 or (if (composer.h(content)) (4) else 2)
      else changed1

  // 306783378 sets the low bit of all ten slots. The second condition is false only when each of
  // those bits is set, bit 0 is clear, and the low two bits of changed2 equal 2.
  if (composer.U(
      final_i and 1,
      (final_i and 306783379) != 306783378 || ((changed2 and 3) != 2),
    )
  ) {
    composer.Z()

    if ((changed and 1) == 0 || composer.D()) {
      if ((defaults and 2) != 0) {
        modifier1 = Modifier
      }

      if ((defaults and 4) != 0) {
        sheetState1 = IconButtonHost.rememberSheetState(false, 0, composer, 3)
        // -897 is the inverse of 896 = 7 shl 7, which clears sheetState's slot. Each mask below
        // clears the slot of the parameter just defaulted.
        final_i = final_i and -897
      }

      if ((defaults and 8) != 0) {
        maxWidth1 = SheetDefaults.maxWidth
        final_i = final_i and -7169
      }

      if ((defaults and 16) != 0) {
        shape1 = ShapeResolver.resolve(SheetTokens.containerShape, composer)
        final_i = final_i and -57345
      }

      if ((defaults and 32) != 0) {
        containerColor1 = ThemeColors.resolve(SheetTokens.containerColor, composer)
        final_i = final_i and -458753
      }

      if ((defaults and 64) != 0) {
        // This default is derived from containerColor1, so the containerColor default must be
        // applied first.
        contentColor1 = ThemeColors.contentColorFor(containerColor1, composer)
        final_i = final_i and -3670017
      }

      if ((defaults and 128) != 0) {
        elevation1 = SheetDefaults.elevation

        final_i = final_i and -29360129
      }

      if ((defaults and 256) != 0) {
        // The default scrim is the theme scrim color at 32% alpha.
        scrimColor1 = ColorUtils.withAlpha(0.32f, ThemeColors.resolve(ColorFactory.scrim, composer))

        final_i = final_i and -234881025
      }

      dragHandle1 =
          if ((defaults and 512) != 0)
              `ComposableSingletons$AppModelBottomSheetKt`.INSTANCE.`getLambda$769130376$app_playRelease`()
          else dragHandle
    } else {
      composer.X()

      // Defaulted slots are cleared on this path too, so final_i ends up the same as on the path
      // that computes the defaults.
      if ((defaults and 4) != 0) {
        final_i = final_i and -897
      }
      if ((defaults and 8) != 0) {
        final_i = final_i and -7169
      }
      if ((defaults and 16) != 0) {
        final_i = final_i and -57345
      }
      if ((defaults and 32) != 0) {
        final_i = final_i and -458753
      }
      if ((defaults and 64) != 0) {
        final_i = final_i and -3670017
      }
      if ((defaults and 128) != 0) {
        final_i = final_i and -29360129
      }
      if ((defaults and 256) != 0) {
        final_i = final_i and -234881025
      }

      dragHandle1 = dragHandle
    }

    composer.q()

    val sheetContent = ComposableLambdaFactory.remember(2052280756, composer, { s: ColumnScope, c: Composer, ch: Int -> phiModalBottomSheetContent(content, s, c, ch) })

    // modalBottomSheet takes an extra argument after maxWidth, so slots from shape onward move up
    // 3 bits. 8190 keeps the first four slots (bits 1-12) in place.
    val shifted = final_i shl 3
    // dragHandle's slot (bits 28-30) would overflow the first word, so (final_i shr 27) and 14
    // moves it to bits 1-3 of the second word.
    IconButtonHost.modalBottomSheet(
        onDismiss,
        modifier1,
        sheetState1,
        maxWidth1,
        false,
        shape1,
        containerColor1,
        contentColor1,
        elevation1,
        scrimColor1,
        dragHandle1,
        null,
        null,
        sheetContent,
        composer,
        (8190 and final_i) or
            (458752 and shifted) or
            (3670016 and shifted) or
            (29360128 and shifted) or
            (234881024 and shifted) or
            (1879048192 and shifted),
        ((final_i shr 27) and 14) or 3072,
        6160,
      )
  } else {
    composer.X()
    dragHandle1 = dragHandle
  }

  // The restart block reuses the resolved values along with the original changed and defaults
  // words.
  val scope = composer.v()
  if (scope != null) {
    scope.block =
        { nextComposer, force ->

          phiModalBottomSheetBlock(onDismiss,
            modifier1,
            sheetState1,
            maxWidth1,
            shape1,
            containerColor1,
            contentColor1,
            elevation1,
            scrimColor1,
            dragHandle1,
            content,
            changed,
            changed1,
            defaults,
            nextComposer as Composer,
            force as Int,
          )
        }
  }
}
