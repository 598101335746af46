/*
 * Draws the permission card and its action button, a FAQ entry and oversized headline text, and
 * exposes many private screen lambdas through public forwarding functions. Every drawing function
 * casts the composer to hb2 and passes a skip test built from its changed mask to U. It then
 * either emits its content or calls X. Each layout node follows one fixed sequence: read the key
 * hash, the local map and the materialized modifier, open with h0, call k or q0 depending on S,
 * run the ms0 setters, and finally close with p(true). BrutalistFAQItem and HugeText also open
 * with f0, and when v returns a scope they store a kd2 or rl0 built from their arguments in its d
 * field.
 */
package com.welrovan.hype.presentation.wrapped.screens

import android.content.Context
import android.graphics.drawable.Drawable
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.WrappedData
import java.util.Locale
import unnamed.af1
import unnamed.c75
import unnamed.ci5
import unnamed.cj3
import unnamed.d80
import unnamed.fm0
import unnamed.fv6
import unnamed.g
import unnamed.gx0
import unnamed.hb2
import unnamed.i16
import unnamed.i93
import unnamed.ip3
import unnamed.ix6
import unnamed.kd2
import unnamed.lo6
import unnamed.mk0
import unnamed.ms0
import unnamed.no0
import unnamed.ns5
import unnamed.p43
import unnamed.pc5
import unnamed.pd2
import unnamed.pi2
import unnamed.pq
import unnamed.ps3
import unnamed.q44
import unnamed.qk3
import unnamed.rl0
import unnamed.s70
import unnamed.si1
import unnamed.sn0
import unnamed.ts0
import unnamed.u75
import unnamed.um
import unnamed.vs0
import unnamed.w63
import unnamed.w92
import unnamed.wg
import unnamed.x93
import unnamed.y26
import unnamed.z62
import unnamed.ze1

// Info card of the permission screen: a disclaimer once access is granted, privacy notes otherwise
private fun `WrappedPermissionScreen$lambda$159$lambda$158$lambda$152`(
    isGranted: Boolean,
    composer: vs0,
    changed: Int
): y26 {
    // The body runs unless the low two bits of changed equal exactly 2, so 0, 1 and 3 all compose.
    // Bit 0 is passed on separately as forceFlag.
    val shouldCompose = (changed and 3) != 2
    val forceFlag = changed and 1
    // The cast throws ClassCastException for any vs0 that is not an hb2; every drawing function in
    // this file casts the same way.
    val composerImpl = composer as hb2
    // When U returns false, the whole card, both branches included, is bypassed in favour of the X
    // call in the else.
    if (composerImpl.U(forceFlag, shouldCompose)) {
        val modifier = ip3.a
        val fullWidth = pc5.g(modifier, 1.0f)
        val background = fm0.f
        val shape = qk3.j
        // The card chain is built inside out: full width, then i16.f with fm0.f and qk3.j, then
        // pd2.h with 2.0f, fm0.b and the same shape, then ix6.T with 20.0f.
        val withBackground = i16.f(fullWidth, background, shape)
        val foreground = fm0.b
        val cardModifier = ix6.T(pd2.h(withBackground, 2.0f, foreground, shape), 20.0f)
        val arrangement = q44.c
        val alignment = pi2.z
        val columnPolicy = sn0.a(arrangement, alignment, composerImpl, 0)
        // These three reads come before h0 and feed the setters that follow; the nested list and
        // both button nodes repeat the same read, open, set sequence.
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = s70.F(composerImpl, cardModifier)
        val nodeFactory = ms0.b
        composerImpl.h0()
        // When S is true the node is created through k with ms0.b, otherwise q0 is called; either
        // way the same setters run next.
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.q0()
        }
        val setPolicy = ms0.f
        // The setter order is policy, local map, key hash with cj3.z and ms0.h after it, then the
        // modifier; the nested nodes below keep this order.
        cj3.D(composerImpl, setPolicy, columnPolicy)
        val setLocalMap = ms0.e
        cj3.D(composerImpl, setLocalMap, localMap)
        val setKeyHash = ms0.g
        cj3.D(composerImpl, setKeyHash, keyHash)
        val applyKeyHash = ms0.h
        cj3.z(composerImpl, applyKeyHash)
        val setModifier = ms0.d
        cj3.D(composerImpl, setModifier, materialized)
        // The two branches use distinct d0 keys. Both emit a title, a heading and spacing, then
        // differ in their body content.
        if (isGranted) {
            composerImpl.d0(-633826098)
            // The title passes fm0.d where the heading and body pass fm0.b, the value also used
            // for the card's border.
            val title = fv6.N(composerImpl, R.string.system_notice)
            val titleSize = lo6.w(12)
            val titleWeight = z62.v
            ns5.b(title, null, fm0.d, titleSize, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composerImpl, 1597824, 0, 262058)
            // Both branches place 4.0f after the title and 16.0f after the heading, so only the
            // content after the second gap differs between them.
            u75.i(composerImpl, pc5.i(modifier, 4.0f))
            ns5.b(fv6.N(composerImpl, R.string.data_approximation), null, foreground, lo6.w(20), z62.x, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058)
            u75.i(composerImpl, pc5.i(modifier, 16.0f))
            // The body fills the tenth slot with lo6.w(20). Every call in this file that fills
            // that slot also passes 48 as its second-to-last int, where the calls leaving it at 0L
            // pass 0.
            ns5.b(fv6.N(composerImpl, R.string.wrapped_disclaimer), null, foreground, lo6.w(14), z62.t, null, 0L,
                null, null, lo6.w(20), 0, false, 0, 0, null, composerImpl, 1597824, 48, 260010)
            // Closes the granted branch's d0 group before the outer p(true).
            composerImpl.p(false)
        } else {
            composerImpl.d0(-632647075)
            // Same title size and weight as the granted branch; only the string resource changes.
            val title = fv6.N(composerImpl, R.string.permission_required)
            val titleSize = lo6.w(12)
            val titleWeight = z62.v
            ns5.b(title, null, fm0.d, titleSize, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composerImpl, 1597824, 0, 262058)
            u75.i(composerImpl, pc5.i(modifier, 4.0f))
            ns5.b(fv6.N(composerImpl, R.string.usage_stats_access), null, foreground, lo6.w(20), z62.x, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058)
            u75.i(composerImpl, pc5.i(modifier, 16.0f))
            // The privacy notes get their own nested column with 8.0f spacing. It repeats the
            // outer setup with the same node factory and setters.
            val listPolicy = sn0.a(pq(8.0f, true, g(3)), alignment, composerImpl, 6)
            val listKeyHash = composerImpl.T.hashCode()
            val listLocalMap = composerImpl.l()
            // Unlike the card, the nested list is materialized from the bare ip3.a modifier with
            // no chain of its own.
            val listMaterialized = s70.F(composerImpl, modifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.q0()
            }
            cj3.D(composerImpl, setPolicy, listPolicy)
            cj3.D(composerImpl, setLocalMap, listLocalMap)
            // mk0.r receives the key hash together with setKeyHash and applyKeyHash, the pair the
            // outer node hands to cj3.D and cj3.z one by one.
            mk0.r(listKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            cj3.D(composerImpl, setModifier, listMaterialized)
            // Three fixed notes appear in this order; the list is not built from data.
            PrivacyItem(fv6.N(composerImpl, R.string.data_stays_on_device), composerImpl, 0)
            PrivacyItem(fv6.N(composerImpl, R.string.no_cloud_upload), composerImpl, 0)
            PrivacyItem(fv6.N(composerImpl, R.string.processed_in_ram), composerImpl, 0)
            composerImpl.p(true)
            // In this file each d0 is later matched by a p(false) and each h0 by a p(true). These
            // two run in reverse order of opening: first the nested list, then the branch.
            composerImpl.p(false)
        }
        // Closes the outer card node. It runs after either branch has closed its own groups.
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    // y26.a is returned on both the drawn and the bypassed path.
    return y26.a
}

// Action button of the permission screen: starts Wrapped when access is granted, asks for it otherwise
private fun `WrappedPermissionScreen$lambda$159$lambda$158$lambda$157`(
    isGranted: Boolean,
    onEnter: w92,
    openUsageStatsSettings: w92,
    composer: vs0,
    changed: Int
): y26 {
    // For example, changed = 6 masks to 2 and passes false to U, while changed = 7 masks to 3 and
    // passes true.
    val shouldCompose = (changed and 3) != 2
    val forceFlag = changed and 1
    val composerImpl = composer as hb2
    if (composerImpl.U(forceFlag, shouldCompose)) {
        val modifier = ip3.a
        // The sizes 1.0f and 70.0f are applied first, then ix6.X with 10.0f in its fourth slot and
        // a trailing 7, then c75.I with -10.0f in its second slot and a trailing 1.
        val buttonModifier =
            c75.I(ix6.X(pc5.i(pc5.g(modifier, 1.0f), 70.0f), 0.0f, 0.0f, 0.0f, 10.0f, 7), 0.0f, -10.0f, 1)
        // The non-short-circuit or runs all three calls even after an earlier one returns true.
        // With || the later calls would be skipped.
        val invalid = composerImpl.g(isGranted) or composerImpl.f(onEnter) or composerImpl.f(openUsageStatsSettings)
        // The value from R is later cast to w92 at fv6.o, so anything held there must be a handler
        // built by this code, or the cast throws.
        var onClick: Any? = composerImpl.R()
        // A handler is rebuilt only when an input was flagged or the held value is ts0.a.
        // Otherwise the earlier handler is reused, so it may depend on no values beyond these
        // three.
        if (invalid || onClick === ts0.a) {
            // The new handler captures this pass's isGranted and both callbacks, so a click acts
            // on current values; it is handed to n0 right away.
            onClick = um(isGranted, onEnter, openUsageStatsSettings, 1)
            composerImpl.n0(onClick)
        }
        // fv6.o wraps the button chain with onClick, and that modifier goes to the outer box,
        // which holds both the shadow and the face.
        val clickableModifier = fv6.o(buttonModifier, false, null, null, onClick as w92, 15)
        // The outer box uses pi2.n and the face uses pi2.r, both passed to d80.d with false.
        val outerPolicy = d80.d(pi2.n, false)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = s70.F(composerImpl, clickableModifier)
        val nodeFactory = ms0.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.q0()
        }
        val setPolicy = ms0.f
        cj3.D(composerImpl, setPolicy, outerPolicy)
        val setLocalMap = ms0.e
        cj3.D(composerImpl, setLocalMap, localMap)
        val setKeyHash = ms0.g
        cj3.D(composerImpl, setKeyHash, keyHash)
        val applyKeyHash = ms0.h
        cj3.z(composerImpl, applyKeyHash)
        val setModifier = ms0.d
        cj3.D(composerImpl, setModifier, materialized)
        // Offset block behind the button face
        val shadowModifier = c75.H(pc5.e(modifier, 1.0f), 6.0f, 6.0f)
        val foreground = fm0.b
        val shape = qk3.j
        // This block is emitted ahead of the face. Keep it first so it stays behind the face.
        d80.a(i16.f(shadowModifier, foreground, shape), composerImpl, 6)
        val faceModifier = pd2.h(
            i16.f(pc5.e(modifier, 1.0f), if (isGranted) c75.c(4278248959L) else fm0.f, shape),
            3.0f,
            foreground,
            shape
        )
        val innerPolicy = d80.d(pi2.r, false)
        val innerKeyHash = composerImpl.T.hashCode()
        val innerLocalMap = composerImpl.l()
        val innerMaterialized = s70.F(composerImpl, faceModifier)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.q0()
        }
        cj3.D(composerImpl, setPolicy, innerPolicy)
        cj3.D(composerImpl, setLocalMap, innerLocalMap)
        // The face node repeats the outer node's sequence, with mk0.r in place of the separate key
        // hash calls.
        mk0.r(innerKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
        cj3.D(composerImpl, setModifier, innerMaterialized)
        val label: String
        if (isGranted) {
            composerImpl.d0(2144432835)
            label = fv6.N(composerImpl, R.string.start_wrapped)
        } else {
            composerImpl.d0(2144434304)
            label = fv6.N(composerImpl, R.string.grant_access)
        }
        // A single p(false) after the if serves both d0 calls, so each branch must open exactly
        // one.
        composerImpl.p(false)
        // The label is the only text here that passes lo6.w(1) in the seventh slot; the FAQ
        // question passes lo6.v(-0.5) and HugeText passes lo6.w(-4) there.
        ns5.b(label, null, foreground, lo6.w(20), z62.x, null, lo6.w(1), null, null, 0L, 0, false, 0, 0, null,
            composerImpl, 102261120, 0, 261802)
        // The face node closes first, then the outer box, the reverse of their h0 calls.
        composerImpl.p(true)
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    return y26.a
}

/**
 * Returns y26.a after whichever callback runs; an exception thrown by that callback reaches the
 * caller.
 */
private fun `WrappedPermissionScreen$lambda$159$lambda$158$lambda$157$lambda$154$lambda$153`(
    isGranted: Boolean,
    onEnter: w92,
    openUsageStatsSettings: w92
): y26 {
    // Exactly one callback runs per click: onEnter when access is granted, and the usage stats
    // settings callback otherwise.
    if (isGranted) {
        onEnter.invoke()
    } else {
        openUsageStatsSettings.invoke()
    }
    return y26.a
}

/**
 * Calls WrappedPermissionScreen again with the same four arguments and a changed value derived
 * from its own changed.
 */
private fun `WrappedPermissionScreen$lambda$160`(
    isGranted: Boolean,
    openUsageStatsSettings: w92,
    openDigitalWellbeingSettings: w92,
    onEnter: w92,
    changed: Int,
    composer: vs0,
    force: Int
): y26 {
    // changed or 1 sets bit 0 before no0.U; for changed = 6 the value handed to no0.U is 7, and
    // for 7 it stays 7.
    WrappedPermissionScreen(
        isGranted,
        openUsageStatsSettings,
        openDigitalWellbeingSettings,
        onEnter,
        composer,
        no0.U(changed or 1)
    )
    return y26.a
}

/**
 * Each public function from here down calls one private lambda named for its screen with its own
 * arguments and returns that result unchanged. The order matches unless a comment says otherwise.
 */
fun averageUsageScreenLambda35(palette: WrappedPalette, text: String, value: Long, composer: vs0, changed: Int): y26 {
    return `AverageUsageScreen$lambda$49$lambda$48$lambda$40$lambda$35`(palette, text, value, composer, changed)
}

fun wrappedIntroScreenLambda130(onClick: w92): y26 {
    return `WrappedIntroScreen$lambda$131$lambda$130`(onClick)
}

fun appLineupScreenLambda54(palette: WrappedPalette, text: String, padding: p43, composer: vs0, changed: Int): y26 {
    return `AppLineupScreen$lambda$59$lambda$58$lambda$57$lambda$54`(palette, text, padding, composer, changed)
}

fun wrappedPermissionScreenLambda142(scope: si1): y26 {
    return `WrappedPermissionScreen$lambda$159$lambda$143$lambda$142`(scope)
}

fun faqAndSettingsScreenLambda129(first: w92, second: w92, changed: Int, composer: vs0, force: Int): y26 {
    return `FAQAndSettingsScreen$lambda$129`(first, second, changed, composer, force)
}

// Question and answer block of the FAQ list
fun BrutalistFAQItem(question: String, answer: String, color: Long, composer: vs0, changed: Int) {
    val composerImpl = composer as hb2
    composerImpl.f0(-2035529673)
    // Each argument owns a bit field of changed: question 0x6, answer 0x30, color 0x180. A field
    // is probed only when the caller left it at zero. The values 4, 32 and 256 mark a flagged
    // argument, and 2, 16 and 128 an unflagged one.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(question)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.f(answer)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.e(color)) 256 else 128
    }
    // The body is skipped only when bit 0 of dirty is clear and every argument field holds its low
    // code (2, 16, 128), that is, when dirty masked by 0x93 equals 146. For example, 2 | 16 | 128
    // = 146 skips. A question field of 4 gives 4 | 16 | 128 = 148, which masks to 144, so the body
    // runs.
    if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
        val modifier = ip3.a
        // Only the fourth slot of ix6.X holds 24.0f, with a trailing 7; the divider below also
        // uses 24.0f through mk0.e.
        val itemModifier = ix6.X(pc5.g(modifier, 1.0f), 0.0f, 0.0f, 0.0f, 24.0f, 7)
        val columnPolicy = sn0.a(q44.c, pi2.z, composerImpl, 0)
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = s70.F(composerImpl, itemModifier)
        val nodeFactory = ms0.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.q0()
        }
        cj3.D(composerImpl, ms0.f, columnPolicy)
        cj3.D(composerImpl, ms0.e, localMap)
        cj3.D(composerImpl, ms0.g, keyHash)
        cj3.z(composerImpl, ms0.h)
        cj3.D(composerImpl, ms0.d, materialized)
        // The question keeps its case and gets a "Q: " prefix, while the answer below is
        // uppercased.
        val questionText = "Q: " + question
        val questionWeight = z62.x
        // (dirty and 0x380) carries the color field into the question's call; a flagged color
        // gives 256 | 0x186000 = 0x186100.
        ns5.b(questionText, null, color, lo6.w(18), questionWeight, null, lo6.v(-0.5), null, null, 0L, 0, false, 0, 0,
            null, composerImpl, (dirty and 0x380) or 0x186000, 0, 261802)
        u75.i(composerImpl, pc5.i(modifier, 8.0f))
        // Locale.ROOT makes the uppercasing the same on every device locale, so a Turkish locale
        // does not turn i into a dotted capital.
        val answerText = answer.uppercase(Locale.ROOT)
        val tint = fm0.f
        // The answer and the divider take fm0.f at 0.8f and 0.2f through fm0.c, so only the
        // question follows the color argument.
        ns5.b(answerText, null, fm0.c(0.8f, tint), lo6.w(14), z62.v, null, 0L, null, null, lo6.w(20), 0, false, 0, 0,
            null, composerImpl, 1597824, 48, 260010)
        // Divider below the answer
        d80.a(
            i16.f(pc5.i(mk0.e(modifier, 24.0f, composerImpl, modifier, 1.0f), 1.0f), fm0.c(0.2f, tint), qk3.j),
            composerImpl,
            6
        )
        // Closes the column opened by h0 above.
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    // When v returns null nothing is stored and the function ends.
    val scope = composerImpl.v()
    if (scope != null) {
        // The stored lambda gets the caller's original changed, not dirty, together with the three
        // arguments.
        scope.d = kd2(changed, 1, color, question, answer)
    }
}

// Oversized headline text; the font size defaults to 90 when the second default bit is set
fun HugeText(text: String, fontSize: Int, color: Long, composer: vs0, changed: Int, defaults: Int) {
    // size starts as the argument and changes only inside the body, when the default bit is set.
    var size = fontSize
    val composerImpl = composer as hb2
    composerImpl.f0(-1477054782)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    // Bit 1 of defaults (value 2) means fontSize was not supplied. Its field is then forced to
    // 0x30 and never probed.
    val sizeDefaulted = defaults and 2
    if (sizeDefaulted != 0) {
        // 0x30 masked by 0x93 leaves 16, the low code, so a defaulted size never makes the body
        // run by itself: 2 | 0x30 | 128 masks to 146.
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.d(size)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.e(color)) 256 else 128
    }
    if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
        // The fallback of 90 is applied only when the body runs. A skipped pass keeps the fontSize
        // argument as given.
        if (sizeDefaulted != 0) {
            size = 90
        }
        val textSize = lo6.w(size)
        // Line height is fixed at 85 and does not follow the size. At the default size of 90 it is
        // 5 below the size.
        val lineHeight = lo6.w(85)
        // Only the text bits 0xe and the color bits 0x380 go into this mask, and the size field
        // does not. For a flagged text (4) and an unflagged color (128) the mask is 4 | 0x6180000
        // | 128 = 0x6180084.
        ns5.b(text, null, color, textSize, z62.x, null, lo6.w(-4), null, null, lineHeight, 0, false, 0, 0, null,
            composerImpl, (dirty and 0xe) or 0x6180000 or (dirty and 0x380), 48, 259754)
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.v()
    if (scope != null) {
        // defaults is stored alongside size, so a later pass still sees the default bit.
        scope.d = rl0(text, size, color, changed, defaults)
    }
}

/**
 * Returns gx0 instead of y26, as does the AverageUsageScreen spec forwarder further down.
 */
fun totalUsageScreenLambda98(spec: wg): gx0 {
    return `TotalUsageScreen$lambda$104$lambda$103$lambda$102$lambda$101$lambda$99$lambda$98`(spec)
}

/**
 * Screen-level forwarders like this one take data, isActive, changed, the composer and force in
 * this order; TopApp, AverageUsage and MonthlyBreakdown follow the same order.
 */
fun ghostAppsScreenLambda122(data: WrappedData, isActive: Boolean, changed: Int, composer: vs0, force: Int): y26 {
    return `GhostAppsScreen$lambda$122`(data, isActive, changed, composer, force)
}

fun wrappedPermissionScreenLambda146(color: Long, composer: vs0, changed: Int): y26 {
    return `WrappedPermissionScreen$lambda$159$lambda$158$lambda$149$lambda$146`(color, composer, changed)
}

fun appLineupScreenLambda57(
    data: WrappedData,
    palette: WrappedPalette,
    text: String,
    fraction: Float,
    context: Context,
    scope: w63
): y26 {
    return `AppLineupScreen$lambda$59$lambda$58$lambda$57`(data, palette, text, fraction, context, scope)
}

fun hugeTextLambda0(
    text: String,
    fontSize: Int,
    changed: Int,
    color: Long,
    defaults: Int,
    composer: vs0,
    force: Int
): y26 {
    // The forwarding order differs from the parameter order here. changed is third in this
    // function but goes fourth to the target, after color. Callers must follow this function's own
    // order.
    return `HugeText_FNF3uiM$lambda$0`(text, fontSize, color, changed, defaults, composer, force)
}

fun totalUsageScreenLambda92(scope: ci5, composer: vs0, changed: Int): y26 {
    return `TotalUsageScreen$lambda$104$lambda$103$lambda$95$lambda$93$lambda$92`(scope, composer, changed)
}

fun appLineupScreenLambda53(palette: WrappedPalette, text: String, composer: vs0, changed: Int): y26 {
    return `AppLineupScreen$lambda$59$lambda$58$lambda$57$lambda$54$lambda$53`(palette, text, composer, changed)
}

fun monthlyBreakdownScreenLambda63(palette: WrappedPalette, text: String, composer: vs0, changed: Int): y26 {
    return `MonthlyBreakdownScreen$lambda$73$lambda$64$lambda$63`(palette, text, composer, changed)
}

fun totalUsageScreenLambda102(scope: ps3, list: List<*>, composer: vs0, changed: Int): y26 {
    return `TotalUsageScreen$lambda$104$lambda$103$lambda$102`(scope, list, composer, changed)
}

/**
 * Maps an Int to an Int with no composer involved.
 */
fun totalUsageScreenLambda96(value: Int): Int {
    return `TotalUsageScreen$lambda$104$lambda$103$lambda$102$lambda$101$lambda$99$lambda$98$lambda$96`(value)
}

/**
 * Returns ze1 built from an owner, a callback and an af1 scope; the matching forwarder taking an
 * i93 event has no return value.
 */
fun wrappedPermissionScreenLambda140(owner: x93, callback: w92, scope: af1): ze1 {
    return `WrappedPermissionScreen$lambda$141$lambda$140`(owner, callback, scope)
}

fun ghostAppsScreenLambda118(data: WrappedData, composer: vs0, changed: Int): y26 {
    return `GhostAppsScreen$lambda$121$lambda$120$lambda$119$lambda$118`(data, composer, changed)
}

fun totalUsageScreenLambda91(scope: ci5, palette: WrappedPalette, composer: vs0, changed: Int): y26 {
    return `TotalUsageScreen$lambda$104$lambda$103$lambda$95$lambda$93$lambda$91`(scope, palette, composer, changed)
}

fun ghostAppsScreenLambda110(palette: WrappedPalette, scope: si1): y26 {
    return `GhostAppsScreen$lambda$121$lambda$111$lambda$110`(palette, scope)
}

fun appsTriedScreenLambda3(scope: ci5, palette: WrappedPalette, composer: vs0, changed: Int): y26 {
    return `AppsTriedScreen$lambda$6$lambda$5$lambda$3`(scope, palette, composer, changed)
}

fun averageUsageScreenLambda36(palette: WrappedPalette, composer: vs0, changed: Int): y26 {
    return `AverageUsageScreen$lambda$49$lambda$48$lambda$40$lambda$36`(palette, composer, changed)
}

/**
 * Has no return value, unlike every other forwarder here.
 */
fun wrappedPermissionScreenLambda138(callback: w92, owner: x93, event: i93) {
    `WrappedPermissionScreen$lambda$141$lambda$140$lambda$138`(callback, owner, event)
}

fun averageUsageScreenLambda43(spec: wg): gx0 {
    return `AverageUsageScreen$lambda$49$lambda$48$lambda$47$lambda$46$lambda$44$lambda$43`(spec)
}

/**
 * Public entry to the click choice defined above, with the same three arguments.
 */
fun wrappedPermissionScreenLambda153(isGranted: Boolean, onEnter: w92, openUsageStatsSettings: w92): y26 {
    return `WrappedPermissionScreen$lambda$159$lambda$158$lambda$157$lambda$154$lambda$153`(
        isGranted,
        onEnter,
        openUsageStatsSettings
    )
}

fun topAppScreenLambda13(palette: WrappedPalette, drawable: Drawable, composer: vs0, changed: Int): y26 {
    return `TopAppScreen$lambda$18$lambda$17$lambda$13`(palette, drawable, composer, changed)
}

fun appsTriedScreenLambda4(palette: WrappedPalette, composer: vs0, changed: Int): y26 {
    return `AppsTriedScreen$lambda$6$lambda$5$lambda$4`(palette, composer, changed)
}

fun ghostAppsScreenLambda113(
    palette: WrappedPalette,
    text: String,
    scope: ci5,
    otherScope: ci5,
    composer: vs0,
    changed: Int
): y26 {
    return `GhostAppsScreen$lambda$121$lambda$120$lambda$113`(palette, text, scope, otherScope, composer, changed)
}

fun averageUsageScreenLambda27(palette: WrappedPalette, scope: si1): y26 {
    return `AverageUsageScreen$lambda$49$lambda$28$lambda$27`(palette, scope)
}

fun wrappedPermissionScreenLambda160(
    isGranted: Boolean,
    openUsageStatsSettings: w92,
    openDigitalWellbeingSettings: w92,
    onEnter: w92,
    changed: Int,
    composer: vs0,
    force: Int
): y26 {
    // Public entry to the re-entry lambda above; force is passed along as given.
    return `WrappedPermissionScreen$lambda$160`(
        isGranted,
        openUsageStatsSettings,
        openDigitalWellbeingSettings,
        onEnter,
        changed,
        composer,
        force
    )
}

fun topAppScreenLambda14(data: WrappedData, composer: vs0, changed: Int): y26 {
    return `TopAppScreen$lambda$18$lambda$17$lambda$14`(data, composer, changed)
}

fun averageUsageScreenLambda31(palette: WrappedPalette, text: String, composer: vs0, changed: Int): y26 {
    return `AverageUsageScreen$lambda$49$lambda$48$lambda$32$lambda$31`(palette, text, composer, changed)
}

fun totalUsageScreenLambda89(palette: WrappedPalette, text: String, composer: vs0, changed: Int): y26 {
    return `TotalUsageScreen$lambda$104$lambda$103$lambda$90$lambda$89`(palette, text, composer, changed)
}

fun topAppScreenLambda19(data: WrappedData, isActive: Boolean, changed: Int, composer: vs0, force: Int): y26 {
    return `TopAppScreen$lambda$19`(data, isActive, changed, composer, force)
}

fun totalUsageScreenLambda94(palette: WrappedPalette, text: String, composer: vs0, changed: Int): y26 {
    return `TotalUsageScreen$lambda$104$lambda$103$lambda$95$lambda$94`(palette, text, composer, changed)
}

fun privacyItemLambda162(changed: Int, text: String, composer: vs0, force: Int): y26 {
    // Parameters arrive as (changed, text) and are forwarded as (text, changed).
    return `PrivacyItem$lambda$162`(text, changed, composer, force)
}

/**
 * Keeps the private target's order, unlike privacyItemLambda162 and hugeTextLambda0, which reorder
 * their arguments.
 */
fun brutalistFaqItemLambda164(
    question: String,
    answer: String,
    color: Long,
    changed: Int,
    composer: vs0,
    force: Int
): y26 {
    return `BrutalistFAQItem_XO_JAsU$lambda$164`(question, answer, color, changed, composer, force)
}

fun averageUsageScreenLambda50(data: WrappedData, isActive: Boolean, changed: Int, composer: vs0, force: Int): y26 {
    return `AverageUsageScreen$lambda$50`(data, isActive, changed, composer, force)
}

fun averageUsageScreenLambda29(palette: WrappedPalette, text: String, composer: vs0, changed: Int): y26 {
    return `AverageUsageScreen$lambda$49$lambda$48$lambda$32$lambda$29`(palette, text, composer, changed)
}

fun averageUsageScreenLambda39(palette: WrappedPalette, text: String, value: Long, composer: vs0, changed: Int): y26 {
    return `AverageUsageScreen$lambda$49$lambda$48$lambda$40$lambda$39`(palette, text, value, composer, changed)
}

fun monthlyBreakdownScreenLambda75(
    data: WrappedData,
    isActive: Boolean,
    changed: Int,
    composer: vs0,
    force: Int
): y26 {
    return `MonthlyBreakdownScreen$lambda$75`(data, isActive, changed, composer, force)
}

/**
 * rank is an Int passed first, ahead of the text.
 */
fun topAppScreenLambda15(rank: Int, text: String, composer: vs0, changed: Int): y26 {
    return `TopAppScreen$lambda$18$lambda$17$lambda$15`(rank, text, composer, changed)
}
