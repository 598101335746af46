/*
 * Bundles up to five captured values with an integer kind and sends them, when invoke runs, to one
 * of ten bodies. Kinds 0, 4, 5, 6 and 7 cast the values and forward them, with both invoke
 * arguments, to static screen functions. Kinds 1, 2, 3 and the default branch build their output
 * inline through the hb2 cast from the first argument. Kind 8 forwards to lb3.a with a fixed int.
 * The typed constructors cover kinds 6, 8 and 9 and place their values in the fields that the
 * matching branch reads back.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.data.room.model.AppGroupItemEntity;
import com.welrovan.hype.presentation.globalsearch.CalculatorResult;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.elements.appgroup.AppGroupEditSheetKt;
import com.welrovan.hype.presentation.phiWidgets.event.EventCounterKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;
import com.welrovan.hype.presentation.settings.focus.FocusUtilsKt;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

// Composable lambda whose body is selected by kind; the five captured values are kept untyped.
public final class ComposeDispatchLambda implements ma2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Builds kind 8. The entry goes to first, the modifier to fifth and the rest to second through
     * fourth, matching the reads in case 8. _marker is ignored.
     */
    public ComposeDispatchLambda(lq0 entry, lp3 modifier,
            ma2 key, ma2 contentType, gb3 animScope, int _marker) {
        this.kind = 8;
        this.first = entry;
        this.fifth = modifier;
        this.second = key;
        this.third = contentType;
        this.fourth = animScope;
    }

    /**
     * Builds kind 6. The values are stored out of parameter order, and case 6 reads them as
     * fourth, first, second, fifth, third, which is the order the parameters appear here.
     */
    public ComposeDispatchLambda(w92 columns, st3 containerWidth,
            List favoriteApps, y92 isFavoritesInDock, IconSettings iconSettings) {
        this.kind = 6;
        this.fourth = columns;
        this.first = containerWidth;
        this.second = favoriteApps;
        this.fifth = isFavoritesInDock;
        this.third = iconSettings;
    }

    /**
     * Builds kind 9, which has no case of its own and so runs the default branch.
     */
    public ComposeDispatchLambda(lp3 modifier, st3 contentStateRef,
            lq0 content, i10 alarmContentProviderRef,
            w92 alarmContent) {
        this.kind = 9;
        this.fifth = modifier;
        this.first = contentStateRef;
        this.second = content;
        this.third = alarmContentProviderRef;
        this.fourth = alarmContent;
    }

    /**
     * Stores the values as given, so the caller must put each one in the position the chosen kind
     * casts it from, or invoke fails with a ClassCastException. Any kind below 0 or above 8 runs
     * the default branch.
     */
    public ComposeDispatchLambda(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        // Sentinel compared by identity against what composerImpl.R returns. A match means a new
        // object is built and stored with n0.
        sk0 empty = ts0.a;
        // Returned by every inline branch and by case 8 in place of any result from the calls they
        // make.
        y26 unit = y26.a;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object fifth = this.fifth;
        switch (kind) {
            case 0:
                return AppGroupEditSheetKt.S((AppGroupItemEntity) first, (AppEntity) second, (IconSettings) third,
                        (w92) fourth, (lp3) fifth, (vs0) composer, (Integer) changed);
            case 1: {
                q95 shape = (q95) first;
                m41 colorScheme = (m41) second;
                lq0 leadingContent = (lq0) third;
                lq0 trailingContent = (lq0) fourth;
                ma2 content = (ma2) fifth;
                int flags = (Integer) changed;
                // Only the low two bits of flags matter here. shouldCompose is false just when
                // they equal 2: flags 6 (binary 110) gives 2 and so false, while flags 0, 1 or 3
                // give true.
                boolean shouldCompose = (flags & 3) != 2;
                hb2 composerImpl = (hb2) composer;
                // U receives bit 0 of flags and shouldCompose. When it returns false, only X runs
                // and the branch still returns unit.
                if (composerImpl.U(flags & 1, shouldCompose)) {
                    // The leading, trailing and main content are not called directly. They are
                    // wrapped in an l3 with tag 9 and passed through db.A with a fixed key.
                    rm5.a(pc5.k(pc5.p(tv2.e), 0.0F, tv2.c, 1), shape, colorScheme.a, 0L, 0.0F, 0.0F, null,
                            db.A(1782015378, composerImpl, new l3(leadingContent, trailingContent, content, 9)),
                            composerImpl, 12582918, 104);
                } else {
                    composerImpl.X();
                }
                return unit;
            }
            case 2: {
                ma2 leadingContent = (ma2) first;
                ma2 trailingContent = (ma2) second;
                ma2 supportingContent = (ma2) third;
                m41 colorScheme = (m41) fourth;
                ft5 textStyle = (ft5) fifth;
                int flags = (Integer) changed;
                boolean shouldCompose = (flags & 3) != 2;
                hb2 composerImpl = (hb2) composer;
                if (composerImpl.U(flags & 1, shouldCompose)) {
                    ip3 modifierCompanion = ip3.a;
                    // The column and the row go through the same steps: h0, then k or q0, then
                    // setters for measure policy, locals, key hash, composite key and modifier.
                    // The row's steps run before the column's final p(true).
                    lp3 columnModifier = pc5.g(modifierCompanion, 1.0F);
                    tn0 columnPolicy = sn0.a(q44.c, pi2.z, composerImpl, 0);
                    int columnKeyHash = Long.hashCode(composerImpl.T);
                    id4 columnLocals = composerImpl.l();
                    lp3 materializedColumn = s70.F(composerImpl, columnModifier);
                    vt0 nodeFactory = ms0.b;
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.q0();
                    }
                    cg setMeasurePolicy = ms0.f;
                    cj3.D(composerImpl, setMeasurePolicy, columnPolicy);
                    cg setLocals = ms0.e;
                    cj3.D(composerImpl, setLocals, columnLocals);
                    Integer columnHash = columnKeyHash;
                    cg setKeyHash = ms0.g;
                    cj3.D(composerImpl, setKeyHash, columnHash);
                    ja compositeKeyApplier = ms0.h;
                    cj3.z(composerImpl, compositeKeyApplier);
                    cg setModifier = ms0.d;
                    cj3.D(composerImpl, setModifier, materializedColumn);
                    // The arrangement depends on which side has content: both present gives
                    // q44.g_2, only leading gives q44.a, and only trailing or neither gives q44.b.
                    oq rowArrangement = leadingContent != null && trailingContent != null ? q44.g_2
                            : leadingContent != null ? q44.a : q44.b;
                    lp3 rowModifier = pc5.g(modifierCompanion, 1.0F);
                    ky4 rowPolicy = jy4.a(rowArrangement, pi2.x, composerImpl, 48);
                    int rowKeyHash = Long.hashCode(composerImpl.T);
                    id4 rowLocals = composerImpl.l();
                    lp3 materializedRow = s70.F(composerImpl, rowModifier);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.q0();
                    }
                    cj3.D(composerImpl, setMeasurePolicy, rowPolicy);
                    cj3.D(composerImpl, setLocals, rowLocals);
                    // mk0.r receives the same key-hash setter and composite-key applier that the
                    // column passes to cj3.D and cj3.z one at a time.
                    mk0.r(rowKeyHash, composerImpl, setKeyHash, composerImpl, compositeKeyApplier);
                    cj3.D(composerImpl, setModifier, materializedRow);
                    // Each branch opens a marker with d0 and closes it with p(false). The marker
                    // ints differ per branch, and both paths keep one open matched with one close.
                    if (leadingContent != null) {
                        composerImpl.d0(-516028300);
                        // Leading content is wrapped in a y6 with tag 3 and handed to ns5.a with
                        // textStyle. Trailing content below is invoked directly with 0.
                        ns5.a(textStyle, db.A(-738208900, composerImpl, new y6(3, leadingContent)), composerImpl, 48);
                        composerImpl.p(false);
                    } else {
                        composerImpl.d0(-515838022);
                        composerImpl.p(false);
                    }
                    if (trailingContent == null) {
                        composerImpl.d0(-515799087);
                    } else {
                        composerImpl.d0(260455984);
                        trailingContent.invoke(composerImpl, 0);
                    }
                    composerImpl.p(false);
                    composerImpl.p(true);
                    // cj3.a is called with colorScheme.x only when at least one of the three
                    // contents is non-null. With all three null, the marker pair encloses nothing.
                    if (supportingContent == null && leadingContent == null && trailingContent == null) {
                        composerImpl.d0(-250277930);
                        composerImpl.p(false);
                    } else {
                        composerImpl.d0(-250360576);
                        cj3.a(null, 0.0F, colorScheme.x, composerImpl, 0, 3);
                        composerImpl.p(false);
                    }
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                return unit;
            }
            case 3: {
                c61 pickerState = (c61) first;
                cc0 pickerRange = (cc0) second;
                s41 pickerFormatter = (s41) third;
                m41 colorScheme = (m41) fourth;
                d32 pickerValidator = (d32) fifth;
                int flags = (Integer) changed;
                boolean shouldCompose = (flags & 3) != 2;
                hb2 composerImpl = (hb2) composer;
                if (composerImpl.U(flags & 1, shouldCompose)) {
                    // The picker state is cast to d61 to reach its b, a, e and d_2 members. The
                    // displayed value is field e of the dc0 held in the tf5 at state.e.
                    d61 state = (d61) pickerState;
                    Long selectedValue = state.b();
                    long displayedValue = ((dc0) ((tf5) state.e).getValue()).e;
                    int modeValue = state.a();
                    // Each callback is rebuilt when f(state) reports true or when R still returns
                    // empty, then stored with n0. The first uses u41 tag 1 and the second tag 2,
                    // and the two R and n0 pairs always run in this order.
                    boolean stateChanged = composerImpl.f(state);
                    Object firstCallback = composerImpl.R();
                    if (stateChanged || firstCallback == empty) {
                        firstCallback = new u41(state, 1);
                        composerImpl.n0(firstCallback);
                    }
                    y92 onFirstChange = (y92) firstCallback;
                    boolean stateChangedAgain = composerImpl.f(state);
                    Object secondCallback = composerImpl.R();
                    if (stateChangedAgain || secondCallback == empty) {
                        secondCallback = new u41(state, 2);
                        composerImpl.n0(secondCallback);
                    }
                    b61.k(selectedValue, displayedValue, modeValue, onFirstChange, (y92) secondCallback, pickerRange,
                            state.a, pickerFormatter, (o41) ((tf5) state.d_2).getValue(), colorScheme,
                            pickerValidator, composerImpl, 0);
                } else {
                    composerImpl.X();
                }
                return unit;
            }
            case 4:
                return EventCounterKt.d((st3) first, (st3) second, (ws3) third, (List) fourth, (st3) fifth,
                        (vs0) composer, (Integer) changed);
            case 5:
                return FocusSettingsKt.F((mv5) first, (FocusSettingsViewModel) second, (ci5) third, (st3) fourth,
                        (st3) fifth, (vs0) composer, (Integer) changed);
            case 6:
                return FocusUtilsKt.o((w92) fourth, (st3) first, (List) second, (y92) fifth, (IconSettings) third,
                        (vs0) composer, (Integer) changed);
            case 7:
                return GlobalSearchScreenKt.X0((st3) first, (Context) second, (CalculatorResult) third,
                        (String) fourth, (CoroutineScope) fifth, (vs0) composer, (Integer) changed);
            case 8: {
                lq0 entry = (lq0) first;
                lp3 item = (lp3) fifth;
                ma2 key = (ma2) second;
                ma2 contentType = (ma2) third;
                gb3 animScope = (gb3) fourth;
                vs0 composer6 = (vs0) composer;
                // The changed argument is ignored here. lb3.a always receives no0.U(7), and the
                // composer is cast to vs0 rather than hb2.
                lb3.a(entry, item, key, contentType, animScope, composer6, no0.U(7));
                return unit;
            }
            default: {
                lp3 modifier = (lp3) fifth;
                st3 state = (st3) first;
                lq0 content = (lq0) second;
                i10 alarmContentProvider = (i10) third;
                w92 alarmContent = (w92) fourth;
                int flags = (Integer) changed;
                boolean shouldCompose = (flags & 3) != 2;
                hb2 composerImpl = (hb2) composer;
                if (composerImpl.U(flags & 1, shouldCompose)) {
                    // Unlike case 3, this object is built only when R returns empty, with no f
                    // check, so a different state does not replace it. xr3 gets tag 19.
                    Object remembered = composerImpl.R();
                    if (remembered == empty) {
                        remembered = new xr3(19, state);
                        composerImpl.n0(remembered);
                    }
                    // ef6.A combines the caller's modifier with the remembered object, and d80.d
                    // gets pi2.n and true for the box policy.
                    lp3 boxModifier = ef6.A(modifier, (y92) remembered);
                    ek3 boxPolicy = d80.d(pi2.n, true);
                    int keyHash = Long.hashCode(composerImpl.T);
                    id4 locals = composerImpl.l();
                    lp3 materialized = s70.F(composerImpl, boxModifier);
                    vt0 nodeFactory = ms0.b;
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.q0();
                    }
                    cj3.D(composerImpl, ms0.f, boxPolicy);
                    cj3.D(composerImpl, ms0.e, locals);
                    Integer hash = keyHash;
                    cj3.D(composerImpl, ms0.g, hash);
                    cj3.z(composerImpl, ms0.h);
                    cj3.D(composerImpl, ms0.d, materialized);
                    // content runs before alarmContentProvider.b, which receives alarmContent, the
                    // composer and the fixed int 6.
                    content.invoke(composerImpl, Integer.valueOf(0));
                    alarmContentProvider.b(alarmContent, composerImpl, 6);
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                return unit;
            }
        }
    }
}
