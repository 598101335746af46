package com.welrovan.hype.components.hidden

import android.text.TextUtils
import androidx.compose.runtime.d
import com.welrovan.hype.R
import unnamed.bj3
import unnamed.c6
import unnamed.cf0
import unnamed.cj3
import unnamed.db
import unnamed.dt2
import unnamed.f55
import unnamed.ff6
import unnamed.fv6
import unnamed.g6
import unnamed.gg0
import unnamed.h55
import unnamed.hb2
import unnamed.i
import unnamed.id4
import unnamed.ig0
import unnamed.ip3
import unnamed.kf0
import unnamed.l3
import unnamed.lp3
import unnamed.ms0
import unnamed.n03
import unnamed.ni5
import unnamed.no0
import unnamed.ns5
import unnamed.ob5
import unnamed.of5
import unnamed.pc5
import unnamed.pi2
import unnamed.ps3
import unnamed.q44
import unnamed.q95
import unnamed.s70
import unnamed.sk0
import unnamed.sn0
import unnamed.st3
import unnamed.t21
import unnamed.tn0
import unnamed.ts0
import unnamed.u75
import unnamed.vs0
import unnamed.vt0
import unnamed.w92
import unnamed.wj5
import unnamed.xx4
import unnamed.y26
import unnamed.y92
import unnamed.yd2
import unnamed.yp4
import unnamed.zi3
import unnamed.zx4

/**
 * Error state for the first field; it starts as null, meaning no message.
 */
fun a(): st3 {
    return ChangePinDialogLambda1Lambda0()
}

fun b(onDismiss: w92, composer: vs0, changed: Int): y26 {
    return ChangePinDialogLambda15(onDismiss, composer, changed)
}

fun c(isSetMode: Boolean, composer: vs0, changed: Int): y26 {
    return ChangePinDialogLambda25Lambda24Lambda22(isSetMode, composer, changed)
}

fun d(isSetMode: Boolean, composer: vs0, changed: Int): y26 {
    return ChangePinDialogLambda16(isSetMode, composer, changed)
}

fun e(onConfirm: w92, firstError: st3, secondError: st3, composer: vs0, changed: Int): y26 {
    return ChangePinDialogLambda14(onConfirm, firstError, secondError, composer, changed)
}

fun f(lengthOptions: List<String>, selectedIndex: ps3, pinLength: ps3, rowScope: ob5, composer: vs0, changed: Int): y26 {
    return ChangePinDialogLambda25Lambda24Lambda21(lengthOptions, selectedIndex, pinLength, rowScope, composer, changed)
}

fun g(label: String, composer: vs0, changed: Int): y26 {
    return ChangePinDialogLambda25Lambda24Lambda21Lambda20Lambda19(label, composer, changed)
}

fun h(index: Int, selectedIndex: ps3, pinLength: ps3): y26 {
    return ChangePinDialogLambda25Lambda24Lambda21Lambda20Lambda18Lambda17(index, selectedIndex, pinLength)
}

fun j(isSetMode: Boolean, composer: vs0, changed: Int): y26 {
    return ChangePinDialogLambda25Lambda24Lambda23(isSetMode, composer, changed)
}

/**
 * Error state for the second field; it also starts as null.
 */
fun k(): st3 {
    return ChangePinDialogLambda5Lambda4()
}

fun l(firstPin: String, currentPin: String, onFirstPinChange: y92, secondPin: String, onSecondPinChange: y92, lengthOptions: List<String>, selectedIndex: ps3, pinLength: ps3, firstError: st3, isSetMode: Boolean, secondError: st3, composer: vs0, changed: Int): y26 {
    return ChangePinContentLambda25(firstPin, currentPin, onFirstPinChange, secondPin, onSecondPinChange, lengthOptions, selectedIndex, pinLength, firstError, isSetMode, secondError, composer, changed)
}

fun ChangePinDialog(visible: Boolean, isSetMode: Boolean, firstPin: String, currentPin: String, secondPin: String, onFirstPinChange: y92, onSecondPinChange: y92, onConfirm: w92, onDismiss: w92, composer: vs0, changed: Int) {
    var dirty = changed
    val composerImpl = composer as hb2
    composerImpl.f0(-1562830288)
    // Each parameter owns a 3-bit slot in changed, 0x6 for the first and shifted left by 3 for
    // each next one; 4 marks a value reported as changed, 2 one reported as unchanged.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.g(visible)) 4 else 2) or changed
    }

    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(isSetMode)) 32 else 16)
    }

    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(firstPin)) 256 else 128)
    }

    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(currentPin)) 2048 else 1024)
    }

    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.f(secondPin)) 16384 else 8192)
    }

    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onFirstPinChange)) 131072 else 65536)
    }

    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onSecondPinChange)) 1048576 else 524288)
    }

    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onConfirm)) 8388608 else 4194304)
    }

    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onDismiss)) 67108864 else 33554432)
    }

    // 38347922 is 0x2492492, the value 2 in each of the nine 3-bit slots with bit 0 clear; the
    // mask adds bit 0, so the body is skipped only when every slot holds exactly 2 and bit 0 is
    // clear.
    if (composerImpl.U(dirty and 1, (dirty and 0x2492493) != 38347922)) {
        val emptyMarker: sk0 = ts0.a
        var firstErrorFactory = com.welrovan.hype.R()
        // A new value is built only when the slot holds the ts0.a marker; it is handed to n0, so
        // later passes reuse it and skip the factory.
        if (firstErrorFactory === emptyMarker) {
            firstErrorFactory = i(27)
            composerImpl.n0(firstErrorFactory)
        }

        val firstError = t21.P(arrayOfNulls<Any>(0), firstErrorFactory as w92, composerImpl, 48) as st3
        var secondErrorFactory = com.welrovan.hype.R()
        if (secondErrorFactory === emptyMarker) {
            secondErrorFactory = i(28)
            composerImpl.n0(secondErrorFactory)
        }

        val secondError = t21.P(arrayOfNulls<Any>(0), secondErrorFactory as w92, composerImpl, 48) as st3
        var pinLengthState = com.welrovan.hype.R()
        if (pinLengthState === emptyMarker) {
            // Starts at 4 so it agrees with selectedIndex 0; changing one default without the
            // other leaves the highlighted option and the enforced length out of step.
            pinLengthState = d.g(4)
            composerImpl.n0(pinLengthState)
        }

        val pinLength = pinLengthState as ps3
        // The order of these labels must match the index-to-length mapping in the click handler,
        // which turns 0, 1 and 2 into 4, 5 and 6.
        val lengthOptions = u75.N(arrayOf(
            fv6.N(composerImpl, R.string.pin_length_4_digit),
            fv6.N(composerImpl, R.string.pin_length_5_digit),
            fv6.N(composerImpl, R.string.pin_length_6_digit)
        ))
        var selectedIndexState = com.welrovan.hype.R()
        if (selectedIndexState === emptyMarker) {
            selectedIndexState = d.g(0)
            composerImpl.n0(selectedIndexState)
        }

        val selectedIndex = selectedIndexState as ps3
        // Changing requires the old PIN to match; setting only requires a well-formed PIN
        val firstErrorText: String?
        if (!isSetMode) {
            composerImpl.d0(-830812717)
            if (firstPin == currentPin && !wj5.U0(firstPin)) {
                composerImpl.d0(-830679635)
                composerImpl.p(false)
                firstErrorText = null
            } else {
                composerImpl.d0(1358675164)
                firstErrorText = fv6.N(composerImpl, R.string.pin_error_wrong_pin)
                composerImpl.p(false)
            }

            composerImpl.p(false)
        } else {
            composerImpl.d0(-830647735)
            // Set mode needs a digits-only first entry of the same length as currentPin; the
            // selected pinLength is not checked here.
            if (TextUtils.isDigitsOnly(firstPin) && !wj5.U0(firstPin) && firstPin.length == currentPin.length) {
                composerImpl.d0(-830474291)
                composerImpl.p(false)
                firstErrorText = null
            } else {
                composerImpl.d0(1358681726)
                firstErrorText = fv6.N(composerImpl, R.string.pin_error_invalid_pin)
                composerImpl.p(false)
            }

            composerImpl.p(false)
        }

        // Both error states are rewritten on every pass, even while the dialog is hidden, so they
        // always reflect the latest input.
        ChangePinDialogLambda3(firstError, firstErrorText)
        val secondErrorText: String?
        if (!isSetMode) {
            composerImpl.d0(-830414801)
            // Change mode needs a digits-only new PIN whose length equals the selected pinLength.
            if (TextUtils.isDigitsOnly(secondPin) && !wj5.U0(firstPin) && secondPin.length == ChangePinDialogLambda9(pinLength)) {
                composerImpl.d0(-830247123)
                composerImpl.p(false)
                secondErrorText = null
            } else {
                composerImpl.d0(1358689054)
                secondErrorText = fv6.N(composerImpl, R.string.pin_error_invalid_pin)
                composerImpl.p(false)
            }

            composerImpl.p(false)
        } else {
            composerImpl.d0(-830214882)
            // Every failure here, including a wrong length or non-digits, shows the mismatch text
            // rather than the invalid-PIN text.
            if (TextUtils.isDigitsOnly(secondPin) && !wj5.U0(secondPin) && secondPin == firstPin && secondPin.length == ChangePinDialogLambda9(pinLength)) {
                composerImpl.d0(-830030867)
                composerImpl.p(false)
                secondErrorText = null
            } else {
                composerImpl.d0(1358696123)
                secondErrorText = fv6.N(composerImpl, R.string.pin_error_mismatch)
                composerImpl.p(false)
            }

            composerImpl.p(false)
        }

        ChangePinDialogLambda7(secondError, secondErrorText)
        if (visible) {
            composerImpl.d0(-829878656)
            // dirty shr 24 moves the onDismiss slot from bits 25-26 down to bits 1-2, so 67108864
            // becomes 4; the mask 0xe keeps only that slot for the first argument.
            ff6.a(onDismiss, db.A(-1660759229, composerImpl, l3(onConfirm, firstError, secondError)), null, db.A(-1734343807, composerImpl, g6(7, onDismiss)), null, db.A(-1807928385, composerImpl, kf0(3, isSetMode)), db.A(302762974, composerImpl, cf0(firstPin, currentPin, onFirstPinChange, secondPin, onSecondPinChange, lengthOptions, selectedIndex, pinLength, firstError, isSetMode, secondError)), null, 0L, 0L, 0L, 0L, null, composerImpl, dirty shr 24 and 0xe or 0x1b0c30, 16276)
        } else {
            composerImpl.d0(-833037742)
        }

        composerImpl.p(false)
    } else {
        composerImpl.X()
    }

    val scope: yp4? = composerImpl.v()
    if (scope != null) {
        // The stored lambda re-invokes the dialog with the same arguments when this scope has to
        // run again.
        scope.d = { nextComposer: vs0, nextChanged: Int ->
            ChangePinDialogLambda26(visible, isSetMode, firstPin, currentPin, secondPin, onFirstPinChange, onSecondPinChange, onConfirm, onDismiss, changed, nextComposer, nextChanged)
        }
    }
}

private fun ChangePinDialogLambda1Lambda0(): st3 {
    return d.j(null)
}

/**
 * Writes the enforced PIN length, which caps the second field and drives its length check.
 */
private fun ChangePinDialogLambda10(pinLength: ps3, value: Int) {
    (pinLength as of5).i(value)
}

private fun ChangePinDialogLambda12(selectedIndex: ps3): Int {
    return (selectedIndex as of5).h()
}

private fun ChangePinDialogLambda13(selectedIndex: ps3, value: Int) {
    (selectedIndex as of5).i(value)
}

private fun ChangePinDialogLambda14(onConfirm: w92, firstError: st3, secondError: st3, composer: vs0, changed: Int): y26 {
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as hb2
    if (composerImpl.U(changed and 1, shouldCompose)) {
        // The third argument is true only when both error states are null, so a single error
        // anywhere is enough to make it false.
        u75.j(onConfirm, null, ChangePinDialogLambda2(firstError) == null && ChangePinDialogLambda6(secondError) == null, null, null, null, `ComposableSingletons$ChangePinDialogKt`.`lambda$1855252326`, composerImpl, 805306368, 506)
    } else {
        composerImpl.X()
    }

    return y26.a
}

private fun ChangePinDialogLambda15(onDismiss: w92, composer: vs0, changed: Int): y26 {
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as hb2
    if (composerImpl.U(changed and 1, shouldCompose)) {
        // Passes false where the confirm button passes its validity flag.
        u75.j(onDismiss, null, false, null, null, null, `ComposableSingletons$ChangePinDialogKt`.`lambda$1781667748`, composerImpl, 805306368, 510)
    } else {
        composerImpl.X()
    }

    return y26.a
}

/**
 * Title shows the set text in set mode and the change text otherwise.
 */
private fun ChangePinDialogLambda16(isSetMode: Boolean, composer: vs0, changed: Int): y26 {
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as hb2
    if (composerImpl.U(changed and 1, shouldCompose)) {
        val titleRes: Int
        if (isSetMode) {
            composerImpl.d0(2042577804)
            titleRes = R.string.pin_dialog_title_set
        } else {
            composerImpl.d0(2042579439)
            titleRes = R.string.pin_dialog_title_change
        }

        val title = fv6.N(composerImpl, titleRes)
        composerImpl.p(false)
        ns5.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
    } else {
        composerImpl.X()
    }

    return y26.a
}

private fun ChangePinDialogLambda2(firstError: st3): String? {
    return firstError.getValue() as String?
}

/**
 * Lays out the length selector, then the first and second PIN fields in one column, separated by
 * spacers.
 */
private fun ChangePinContentLambda25(firstPin: String, currentPin: String, onFirstPinChange: y92, secondPin: String, onSecondPinChange: y92, lengthOptions: List<String>, selectedIndex: ps3, pinLength: ps3, firstError: st3, isSetMode: Boolean, secondError: st3, composer: vs0, changed: Int): y26 {
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as hb2
    if (composerImpl.U(changed and 1, shouldCompose)) {
        val measurePolicy: tn0 = sn0.a(q44.c, pi2.z, composerImpl, 0)
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap: id4 = composerImpl.l()
        val modifierCompanion: ip3 = ip3.a
        val materializedModifier: lp3 = s70.F(composerImpl, modifierCompanion)
        val nodeFactory: vt0 = ms0.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.q0()
        }

        cj3.D(composerImpl, ms0.f, measurePolicy)
        cj3.D(composerImpl, ms0.e, localMap)
        cj3.D(composerImpl, ms0.g, compositeKeyHash)
        cj3.z(composerImpl, ms0.h)
        cj3.D(composerImpl, ms0.d, materializedModifier)
        u75.i(composerImpl, pc5.q(modifierCompanion, 8.0F))
        dt2.y(null, 0.0F, db.A(2054702003, composerImpl, ig0(lengthOptions, selectedIndex, pinLength, 0)), composerImpl, 384, 3)
        u75.i(composerImpl, pc5.q(modifierCompanion, 8.0F))
        val firstShape: xx4 = zx4.b(12.0F)
        val firstModifier: lp3 = pc5.g(modifierCompanion, 1.0F)
        // The first field is limited to the length of the current PIN
        val firstValue = wj5.o1(currentPin.length, firstPin)
        // The field is marked as an error only when a message is set and firstPin fails the wj5.U0
        // check.
        val firstIsError = ChangePinDialogLambda2(firstError) != null && !wj5.U0(firstPin)
        val firstKeyboardOptions = n03(0, 3, 0, 123)
        yd2.c(firstValue, onFirstPinChange, firstModifier, false, null, db.A(-812435634, composerImpl, kf0(1, isSetMode)), null, null, null, null, firstIsError, null, firstKeyboardOptions, null, true, 1, 0, firstShape, null, composerImpl, 1573248, 113442816, 5857208)
        u75.i(composerImpl, pc5.q(modifierCompanion, 6.0F))
        val secondShape: xx4 = zx4.b(12.0F)
        val secondModifier: lp3 = pc5.g(modifierCompanion, 1.0F)
        // The second field is limited to the selected PIN length
        val secondValue = wj5.o1(ChangePinDialogLambda9(pinLength), secondPin)
        // Same rule as the first field, applied to secondPin and secondError.
        val secondIsError = ChangePinDialogLambda6(secondError) != null && !wj5.U0(secondPin)
        val secondKeyboardOptions = n03(0, 3, 0, 123)
        yd2.c(secondValue, onSecondPinChange, secondModifier, false, null, db.A(1705034551, composerImpl, kf0(2, isSetMode)), null, null, null, null, secondIsError, null, secondKeyboardOptions, null, true, 1, 0, secondShape, null, composerImpl, 1573248, 113442816, 5857208)
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }

    return y26.a
}

private fun ChangePinDialogLambda25Lambda24Lambda21(lengthOptions: List<String>, selectedIndex: ps3, pinLength: ps3, rowScope: ob5, composer: vs0, changed: Int): y26 {
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or (if ((composer as hb2).f(rowScope)) 4 else 2)
    }

    // Mask 0x13 covers bit 0 and the rowScope slot; composing is skipped only when just bits 1 and
    // 4 are set.
    val shouldCompose = (dirty and 0x13) != 18
    val composerImpl = composer as hb2
    if (composerImpl.U(dirty and 1, shouldCompose)) {
        val iterator = lengthOptions.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val label = iterator.next()
            val nextIndex = index + 1
            // index goes negative only if the counter overflows past Int.MAX_VALUE; that path ends
            // in a thrown exception.
            if (index < 0) {
                u75.b0()
                throw NullPointerException()
            }

            val buttonModifier: lp3 = pc5.u(ip3.a, 100.0F)
            val colorSchemeLocal: ni5 = bj3.a
            val baseColors: f55 = h55.c((composerImpl.j(colorSchemeLocal) as zi3).a)
            val schemeColor: Long = (composerImpl.j(colorSchemeLocal) as zi3).a.F
            // Copy of the base colors with only the fourth entry replaced by the scheme's F color.
            val buttonColors: f55 = baseColors.a(baseColors.a, baseColors.b, baseColors.c, schemeColor, baseColors.e, baseColors.f, baseColors.g, baseColors.h, baseColors.i, baseColors.j, baseColors.k, baseColors.l)
            val buttonShape: q95 = h55.d(index, lengthOptions.size, zx4.b(12.0F), composerImpl)
            val selected = index == ChangePinDialogLambda12(selectedIndex)
            // The handler is rebuilt when the index is reported changed or the slot is empty, so
            // each button keeps a handler bound to its own position.
            val indexChanged = composerImpl.d(index)
            var onClick = com.welrovan.hype.R()
            if (indexChanged || onClick === ts0.a) {
                onClick = gg0(index, selectedIndex, pinLength, 0)
                composerImpl.n0(onClick)
            }

            dt2.w(rowScope, selected, onClick as w92, buttonShape, buttonModifier, false, buttonColors, null, null, null, db.A(2092599435, composerImpl, c6(label, 6)), composerImpl, dirty and 0xe or 0x6000, 976)
            index = nextIndex
        }
    } else {
        composerImpl.X()
    }

    return y26.a
}

/**
 * Stores the tapped index first, then reads it back to choose the length; any index other than 0
 * or 1 yields 6.
 */
private fun ChangePinDialogLambda25Lambda24Lambda21Lambda20Lambda18Lambda17(index: Int, selectedIndex: ps3, pinLength: ps3): y26 {
    ChangePinDialogLambda13(selectedIndex, index)
    val selected: Int = ChangePinDialogLambda12(selectedIndex)
    // Option index 0, 1 and 2 map to PIN lengths 4, 5 and 6
    ChangePinDialogLambda10(pinLength, if (selected != 0) (if (selected != 1) 6 else 5) else 4)
    return y26.a
}

private fun ChangePinDialogLambda25Lambda24Lambda21Lambda20Lambda19(label: String, composer: vs0, changed: Int): y26 {
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as hb2
    if (composerImpl.U(changed and 1, shouldCompose)) {
        ns5.b(label, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
    } else {
        composerImpl.X()
    }

    return y26.a
}

/**
 * Label for the first field: enter in set mode, old PIN when changing.
 */
private fun ChangePinDialogLambda25Lambda24Lambda22(isSetMode: Boolean, composer: vs0, changed: Int): y26 {
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as hb2
    if (composerImpl.U(changed and 1, shouldCompose)) {
        val labelRes: Int
        if (isSetMode) {
            composerImpl.d0(933404502)
            labelRes = R.string.pin_label_enter
        } else {
            composerImpl.d0(933405972)
            labelRes = R.string.pin_label_old
        }

        val labelText = fv6.N(composerImpl, labelRes)
        composerImpl.p(false)
        ns5.b(labelText, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
    } else {
        composerImpl.X()
    }

    return y26.a
}

/**
 * Label for the second field: confirm in set mode, new PIN when changing.
 */
private fun ChangePinDialogLambda25Lambda24Lambda23(isSetMode: Boolean, composer: vs0, changed: Int): y26 {
    val shouldCompose = (changed and 3) != 2
    val composerImpl = composer as hb2
    if (composerImpl.U(changed and 1, shouldCompose)) {
        val labelRes: Int
        if (isSetMode) {
            composerImpl.d0(-2139302655)
            labelRes = R.string.pin_label_confirm
        } else {
            composerImpl.d0(-2139301123)
            labelRes = R.string.pin_label_new
        }

        val labelText = fv6.N(composerImpl, labelRes)
        composerImpl.p(false)
        ns5.b(labelText, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
    } else {
        composerImpl.X()
    }

    return y26.a
}

private fun ChangePinDialogLambda26(visible: Boolean, isSetMode: Boolean, firstPin: String, currentPin: String, secondPin: String, onFirstPinChange: y92, onSecondPinChange: y92, onConfirm: w92, onDismiss: w92, changed: Int, composer: vs0, recomposeChanged: Int): y26 {
    // Re-runs the dialog with the caller's original changed flags plus bit 0, not with
    // recomposeChanged.
    ChangePinDialog(visible, isSetMode, firstPin, currentPin, secondPin, onFirstPinChange, onSecondPinChange, onConfirm, onDismiss, composer, no0.U(changed or 1))
    return y26.a
}

private fun ChangePinDialogLambda3(firstError: st3, message: String?) {
    firstError.setValue(message)
}

private fun ChangePinDialogLambda5Lambda4(): st3 {
    return d.j(null)
}

private fun ChangePinDialogLambda6(secondError: st3): String? {
    return secondError.getValue() as String?
}

private fun ChangePinDialogLambda7(secondError: st3, message: String?) {
    secondError.setValue(message)
}

private fun ChangePinDialogLambda9(pinLength: ps3): Int {
    return (pinLength as of5).h()
}
