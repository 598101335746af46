/*
 * Captures the arguments of one of three composable calls so they can be replayed later through
 * invoke(composer, changed), with switchIndex picking the call. The first constructor stores
 * untyped arguments for the two input-field calls (switchIndex 0 or 1). The second constructor
 * always sets switchIndex 2 and files the drawer page arguments into the same generic slots.
 * invoke casts each slot back to the type its branch expects, so the slot layout in the
 * constructors and the casts in invoke must stay in step. A mismatch only shows up as a
 * ClassCastException when invoke runs.
 */
package unnamed;

import com.welrovan.hype.data.local.model.DrawerSettingsData;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.presentation.drawer2.Drawer2DragState;
import com.welrovan.hype.presentation.drawer2.Drawer2PagerPageKt;

import java.util.List;
import java.util.Map;

public final class DrawerPageLambda implements LambdaFunction {
    /**
     * Generic argument slots whose meaning depends on switchIndex; each branch of invoke reads
     * them with its own casts.
     */
    public final Object arg8;
    public final Object arg9;
    public final AnyHolder arg10;
    public final Object firstArgument;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final OneArgFunction callback;
    public final OneArgFunction arg7;
    public final boolean flag1;
    public final boolean flag2;
    public final int count1;
    public final int count2;
    public final int flags1;
    public final int flags2;
    public final int flags3;
    /**
     * Set once by a constructor. 0 and 1 select the input-field calls, and any other value selects
     * the drawer page update, which expects the layout the second constructor writes.
     */
    public final int switchIndex;

    public DrawerPageLambda(Object firstArgument, OneArgFunction callback, ElementModifier arg2, boolean flag1, TextStyle2 arg3, ButtonBorder arg4, ContentPadding arg5, boolean flag2, int count1, int count2, TextStyle3 arg6, OneArgFunction arg7, ContentLambda3 arg8, FillBrush arg9, ThreeArgFunction arg10, int flags1, int flags2, int flags3, int switchIndex) {
        this.switchIndex = switchIndex;
        this.firstArgument = firstArgument;
        this.callback = callback;
        this.arg2 = arg2;
        this.flag1 = flag1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.flag2 = flag2;
        this.count1 = count1;
        this.count2 = count2;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
        this.arg9 = arg9;
        this.arg10 = arg10;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override // unnamed.LambdaFunction
    public final Object invoke(Object composer, Object changed) {
        switch (this.switchIndex) {
            case 0: {
                // Bit 0 of the first flag word is forced on before normalizing, the second word is
                // normalized as is, and flags3 is passed unchanged. For example, flags1 = 4
                // reaches normalizeFlags as 5.
                int changedFlags = ComposeDefaults.normalizeFlags(this.flags1 | 1);
                int defaultFlags = ComposeDefaults.normalizeFlags(this.flags2);
                // The input-field branches ignore the changed argument and return
                // UnitValue.INSTANCE rather than anything from the callee.
                InputFields.textField((String) this.firstArgument, this.callback, (ElementModifier) this.arg2, this.flag1, (TextStyle2) this.arg3, (ButtonBorder) this.arg4, (ContentPadding) this.arg5, this.flag2, this.count1, this.count2, (TextStyle3) this.arg6, this.arg7, (ContentLambda3) this.arg8, (SolidFill) this.arg9, (ThreeArgFunction) this.arg10, (CompositionHandle) composer, changedFlags, defaultFlags, this.flags3);
                return UnitValue.INSTANCE;
            }
            case 1: {
                int changedFlags = ComposeDefaults.normalizeFlags(this.flags1 | 1);
                int defaultFlags = ComposeDefaults.normalizeFlags(this.flags2);
                // Uses the same slot layout as case 0, but casts the first, ninth and tenth slots
                // to ButtonShape, FillBrush and DecorationLambda instead.
                InputFields.valueField((ButtonShape) this.firstArgument, this.callback, (ElementModifier) this.arg2, this.flag1, (TextStyle2) this.arg3, (ButtonBorder) this.arg4, (ContentPadding) this.arg5, this.flag2, this.count1, this.count2, (TextStyle3) this.arg6, this.arg7, (ContentLambda3) this.arg8, (FillBrush) this.arg9, (DecorationLambda) this.arg10, (CompositionHandle) composer, changedFlags, defaultFlags, this.flags3);
                return UnitValue.INSTANCE;
            }
            default:
                // The drawer branch passes all three flag words unmodified, casts changed to
                // Integer, and returns whatever drawer2PagerPageUpdate returns.
                return Drawer2PagerPageKt.drawer2PagerPageUpdate((List) this.firstArgument, this.count1, this.count2, this.flag1, (DrawerSettingsData) this.arg2, (IconSettings) this.arg3, (Map) this.arg4, this.flag2, this.callback, (LambdaFunction) this.arg5, (Drawer2DragState) this.arg6, (LambdaFunction) this.arg8, this.arg7, (OneArgFunction) this.arg9, (ZeroArgFunction) this.arg10, this.flags1, this.flags2, this.flags3, (CompositionHandle) composer, (Integer) changed);
        }
    }

    public DrawerPageLambda(List list, int count1, int count2, boolean flag1, DrawerSettingsData drawerSettingsData, IconSettings iconSettings, Map map, boolean flag2, OneArgFunction callback, LambdaFunction lambdaFunction, Drawer2DragState drawer2DragState, LambdaFunction secondLambdaFunction, OneArgFunction secondCallback, OneArgFunction thirdCallback, ZeroArgFunction zeroArgFunction, int flags1, int flags2, int flags3) {
        // Fixes the default branch of invoke, whatever the arguments are.
        this.switchIndex = 2;
        this.firstArgument = list;
        this.count1 = count1;
        this.count2 = count2;
        this.flag1 = flag1;
        this.arg2 = drawerSettingsData;
        this.arg3 = iconSettings;
        this.arg4 = map;
        this.flag2 = flag2;
        this.callback = callback;
        this.arg5 = lambdaFunction;
        this.arg6 = drawer2DragState;
        // The second lambda goes into arg8 and the second callback into arg7, which matches the
        // order in which the default branch of invoke reads them back.
        this.arg8 = secondLambdaFunction;
        this.arg7 = secondCallback;
        this.arg9 = thirdCallback;
        this.arg10 = zeroArgFunction;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }
}
