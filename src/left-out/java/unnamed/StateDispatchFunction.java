/*
 * Packs one of many two-state actions into a no-argument function: kind picks a branch, and both
 * st3 holders are passed on in the same left, right order. Kinds 0 to 23 delegate to screen-level
 * functions, and 14 and 15 yield a boolean. Every other kind computes a quadrant code from the two
 * current values.
 */
package unnamed;

import com.welrovan.hype.presentation.drawer2.Drawer2ScreenKt;
import com.welrovan.hype.presentation.focus.FocusScreenKt;
import com.welrovan.hype.presentation.hidden.HiddenScreenKt;
import com.welrovan.hype.presentation.home.ModernHomeKt;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.PagerScreenKt;
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutElementKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;

public final class StateDispatchFunction implements w92 {
    /**
     * Values 0 to 23 select a named function; any other value, negatives included, reaches the
     * quadrant branch.
     */
    public final int kind;
    public final st3 left;
    public final st3 right;

    public StateDispatchFunction(int kind, st3 left, st3 right) {
        this.kind = kind;
        this.left = left;
        this.right = right;
    }

    @Override
    public final Object invoke() {
        // Set only by kinds 14 and 15, which break out of the switch so the boolean is boxed and
        // returned at the end.
        boolean result;
        switch (this.kind) {
            case 0:
                return CategorySettingsKt.readCategoryStates(left, right);
            case 1:
                return CategorySettingsKt.updateCategoryStates(left, right);
            case 2:
                return CategorySettingsKt.applyCategoryStates(left, right);
            case 3:
                return CategorySettingsKt.syncCategoryStates(left, right);
            case 4:
                return CategorySettingsKt.resolveCategoryStates(left, right);
            case 5:
                return Drawer2ScreenKt.readDrawerStates(left, right);
            case 6:
                return Drawer2ScreenKt.updateDrawerStates(left, right);
            case 7:
                return Drawer2ScreenKt.resolveDrawerStates(left, right);
            case 8:
                return FocusScreenKt.readFocusStates(left, right);
            case 9:
                return FocusSettingsKt.readFocusSettingStates(left, right);
            case 10:
                return FocusSettingsKt.updateFocusSettingStates(left, right);
            case 11:
                return GestureSettingsKt.readGestureStates(left, right);
            case 12:
                return GestureSettingsKt.updateGestureStates(left, right);
            case 13:
                return HiddenScreenKt.readHiddenStates(left, right);
            case 14:
                result = ModernHomeKt.checkHomeStates(left, right);
                break;
            case 15:
                result = ModernHomeKt.matchHomeStates(left, right);
                break;
            case 16:
                return ModernHomeKt.readHomeStates(left, right);
            case 17:
                return NewHomeKt.readNewHomeStates(left, right);
            case 18:
                return NewHomeKt.updateNewHomeStates(left, right);
            case 19:
                return NewHomeKt.applyNewHomeStates(left, right);
            case 20:
                return NewHomeKt.syncNewHomeStates(left, right);
            case 21:
                return NewHomeKt.resolveNewHomeStates(left, right);
            case 22:
                return PagerScreenKt.readPagerStates(left, right);
            case 23:
                return PhiShortcutElementKt.readShortcutStates(left, right);
            default: {
                // 1..4 by the side of the left value's origin on which the right offset lies; 0 when either is unset.
                int quadrant;
                // Each holder is read twice: once for the null check and again for the value that
                // is used.
                if (left.getValue() != null && right.getValue() != null) {
                    Object leftValue = left.getValue();
                    leftValue.getClass();
                    long origin = ((n13)leftValue).s(0L);
                    Object rightValue = right.getValue();
                    rightValue.getClass();
                    // Each long packs two floats: the high 32 bits give the first coordinate and
                    // the low 32 bits give the second.
                    long point = ((c24)rightValue).a;
                    // A first coordinate not greater than the origin's gives 1 or 3, and a greater
                    // one gives 2 or 4; a second coordinate less than the origin's picks the
                    // smaller number of the pair. For example, with origin (10, 10), point (5, 20)
                    // gives 3 and point (15, 5) gives 2. A tie on the first axis counts as not
                    // greater, and a tie on the second picks 3 or 4.
                    quadrant = Float.intBitsToFloat((int)(point >> 32)) <= Float.intBitsToFloat((int)(origin >> 32))
                            ? Float.intBitsToFloat((int)(point & 0xffffffffL))
                            < Float.intBitsToFloat((int)(origin & 0xffffffffL)) ? 1 : 3
                            : Float.intBitsToFloat((int)(point & 0xffffffffL))
                            < Float.intBitsToFloat((int)(origin & 0xffffffffL)) ? 2 : 4;
                } else {
                    quadrant = 0;
                }
                // The int is boxed to an Integer as the function's result.
                return quadrant;
            }
        }
        return result;
    }
}
