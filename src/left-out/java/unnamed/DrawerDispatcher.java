/*
 * One-argument function whose variant picks among many small callbacks. They include setting
 * semantics, a coroutine debug probe, rebuilding a page state from a saved list, and forwards to
 * drawer screen helpers. Cases that only configure or read their argument break out of the switch
 * and return the unit value. The other cases return their call's result directly.
 */
package unnamed;

import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.presentation.drawer2.Drawer2DragAndDropKt;
import com.welrovan.hype.presentation.drawer2.Drawer2GridItemKt;
import com.welrovan.hype.presentation.drawer2.Drawer2ItemPopupKt;
import com.welrovan.hype.presentation.drawer2.Drawer2ListContentKt;
import com.welrovan.hype.presentation.drawer2.Drawer2NewAppsKt;
import com.welrovan.hype.presentation.drawer2.Drawer2PagerPageKt;
import com.welrovan.hype.presentation.drawer2.Drawer2ScreenKt;

import java.util.List;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class DrawerDispatcher implements OneArgFunction {

    public final int variant;

    public DrawerDispatcher(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object p) {
        // Shared result for the cases that break out of the switch instead of returning.
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.variant) {
            case 0:
                {
                    Encoder semantics = (Encoder) p;
                    EmptyCallbackFactory direction = new EmptyCallbackFactory(11);
                    EmptyCallbackFactory longTarget = new EmptyCallbackFactory(11);
                    // Sets the scroll range semantic to a value built from a false flag and two
                    // callbacks made by the same factory with argument 11.
                    ScrollAxisRange value = new ScrollAxisRange(false, direction, longTarget);
                    PropertyRef[] properties = SemanticsSetters.properties;
                    SemanticsKey key = SemanticsKeys.scrollRange;
                    PropertyRef property = SemanticsSetters.properties[12];
                    semantics.set(key, value);
                    break;
                }
            case 1:
                {
                    Encoder encoder = (Encoder) p;
                    PaddingValues2 defaults = ComposeDialogs.DEFAULT;
                    break;
                }
            case 2:
                return DebugProbesImpl.b((DebugProbesImpl.CoroutineOwner) p);
            case 3:
                {
                    // Rebuilds a page state from a saved list: index 0 holds the page as an
                    // Integer and index 1 the offset as a Float. For example, [3, 0.5f, ...] gives
                    // page 3 and offset 0.5.
                    List list = (List) p;
                    Object companion = PageState.COMPANION;
                    Object pageValue = list.get(0);
                    // getClass() makes a null entry fail with NullPointerException before the
                    // cast.
                    pageValue.getClass();
                    int page = (Integer) pageValue;
                    Object offsetValue = list.get(1);
                    offsetValue.getClass();
                    float offset = (Float) offsetValue;
                    // The page count comes from a ListLambda over the same list, tagged 2.
                    ListLambda pageCount = new ListLambda(list, 2);
                    return new PageState(page, offset, pageCount);
                }
            // Variants 4 and 5 run the same semantics configuration.
            case 4:
                SemanticsSetters.configure((Encoder) p);
                break;
            case 5:
                SemanticsSetters.configure((Encoder) p);
                break;
            case 6:
                {
                    PackedFloats packedFloats = (PackedFloats) p;
                    float size = SizeDefaults.DEFAULT;
                    break;
                }
            case 7:
                StatusHolder current = (StatusHolder) p;
                // Returns true whatever status holder is passed.
                return Boolean.TRUE;
            case 8:
                // Variants 8 onward each forward the argument to one drawer helper and return its
                // result.
                return Drawer2DragAndDropKt.d((Integer) p);
            case 9:
                return Drawer2DragAndDropKt.a((Integer) p);
            case 10:
                return Drawer2GridItemKt.h((PackedFloats) p);
            case 11:
                return Drawer2GridItemKt.o((PackedFloats) p);
            case 12:
                return Drawer2ItemPopupKt.t((Integer) p);
            case 13:
                return Drawer2ItemPopupKt.q((Integer) p);
            case 14:
                return Drawer2ItemPopupKt.y((Float) p);
            case 15:
                return Drawer2ListContentKt.f((List) p);
            case 16:
                return Drawer2ListContentKt.d((PackedFloats) p);
            case 17:
                return Drawer2ListContentKt.h((PackedFloats) p);
            case 18:
                return Drawer2ListContentKt.a((AppEntity) p);
            case 19:
                return Drawer2NewAppsKt.b((AppEntity) p);
            case 20:
                return Drawer2PagerPageKt.f((PackedFloats) p);
            case 21:
                return Drawer2PagerPageKt.g((PackedFloats) p);
            case 22:
                return Drawer2ScreenKt.b0((DrawerTransition) p);
            case 23:
                return Drawer2ScreenKt.p0((List) p);
            case 24:
                return Drawer2ScreenKt.A((PackedFloats) p);
            case 25:
                return Drawer2ScreenKt.n((PackedFloats) p);
            case 26:
                return Drawer2ScreenKt.j0((AppEntity) p);
            case 27:
                return Drawer2ScreenKt.M((List) p);
            case 28:
                return Drawer2ScreenKt.C((PackedFloats) p);
            // Any value not matched above, including negatives and anything past 28, reaches this
            // helper.
            default:
                return Drawer2ScreenKt.O((PackedFloats) p);
        }
        // Only cases 0, 1, 4, 5 and 6 reach this line, since they break instead of returning.
        return unitValue;
    }
}
