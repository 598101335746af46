/*
 * Chooses one of thirty navigation transition functions by mode and calls it with the captured
 * index and the transition scope passed to invoke, returning that function's result. Each instance
 * is fixed to one transition, and the index is passed through unchanged, so instances with the
 * same mode differ only in the index they supply.
 */
package unnamed;

import com.welrovan.hype.presentation.MainScreenKt;

public final class MainScreenLambda implements OneArgFunction {
    /**
     * Cases 0 to 28 map to specific transitions; any other value, including a negative one,
     * selects enterTransition10.
     */
    public final int mode;
    public final int index;

    /**
     * Parameters come index first, mode second, the reverse of the field order.
     */
    public MainScreenLambda(int index, int mode) {
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        int index = this.index;
        // The argument is cast before the switch, so every mode fails with ClassCastException when
        // invoked with something that is not a TransitionScope.
        TransitionScope scope = (TransitionScope) obj;
        switch (mode) {
            case 0:
                // Mode numbers are independent of the numbers in the function names; mode 0 calls
                // popExitTransition31, so each case must stay paired with its function when
                // editing.
                return MainScreenKt.popExitTransition31(index, scope);
            case 1:
                return MainScreenKt.enterTransition27(index, scope);
            case 2:
                return MainScreenKt.exitTransition2(index, scope);
            case 3:
                return MainScreenKt.popEnterTransition20(index, scope);
            case 4:
                return MainScreenKt.popExitTransition26(index, scope);
            case 5:
                return MainScreenKt.settingsRootOrPagerEnter(index, scope);
            case 6:
                return MainScreenKt.enterTransition12(index, scope);
            case 7:
                return MainScreenKt.exitTransition4(index, scope);
            case 8:
                return MainScreenKt.popExitTransition29(index, scope);
            case 9:
                return MainScreenKt.popExitTransition18(index, scope);
            case 10:
                return MainScreenKt.enterTransition2(index, scope);
            case 11:
                return MainScreenKt.exitTransition21(index, scope);
            case 12:
                return MainScreenKt.popEnterTransition14(index, scope);
            case 13:
                return MainScreenKt.popExitTransition25(index, scope);
            case 14:
                return MainScreenKt.exitTransition11(index, scope);
            case 15:
                return MainScreenKt.enterTransition8(index, scope);
            case 16:
                return MainScreenKt.exitTransition27(index, scope);
            case 17:
                return MainScreenKt.popEnterTransition23(index, scope);
            case 18:
                return MainScreenKt.exitTransition33(index, scope);
            case 19:
                return MainScreenKt.enterTransition16(index, scope);
            case 20:
                return MainScreenKt.exitTransition24(index, scope);
            case 21:
                return MainScreenKt.popEnterTransition28(index, scope);
            case 22:
                return MainScreenKt.popExitTransition23(index, scope);
            case 23:
                return MainScreenKt.settingsRootOrPopEnter(index, scope);
            case 24:
                return MainScreenKt.enterTransition26(index, scope);
            case 25:
                return MainScreenKt.exitTransition31(index, scope);
            case 26:
                return MainScreenKt.popEnterTransition1(index, scope);
            case 27:
                return MainScreenKt.popExitTransition14(index, scope);
            case 28:
                return MainScreenKt.popExitTransition3(index, scope);
            default:
                return MainScreenKt.enterTransition10(index, scope);
        }
    }
}
