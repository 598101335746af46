/*
 * Captures a label, a state function and an index, and renders one of two composables with them
 * plus a `Composer` and an int. Mode 0 calls `BoardingScreenKt.BoardingOption`, and any other mode
 * calls `GestureSettingsKt.PickerSearchBar`. Both receive the same arguments in the same order.
 */
package unnamed;

import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;

public final class SettingsContentLambda implements LambdaFunction {
    public final int mode;
    public final String label;
    public final OneArgFunction state;
    public final int index;

    /**
     * Arguments map by position: `str`→`label`, `function`→`state`, `i`→`index`, and the last one,
     * `i2`, becomes `mode`.
     */
    public SettingsContentLambda(String str, OneArgFunction function, int i, int i2) {
        this.mode = i2;
        this.label = str;
        this.state = function;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        // Unboxing throws if the second argument is null; the value is passed through unchanged to
        // whichever composable runs.
        int intValue = (Integer) obj2;
        switch (mode) {
            case 0:
                return BoardingScreenKt.BoardingOption(this.label, this.state, this.index, composer, intValue);
            default:
                return GestureSettingsKt.PickerSearchBar(this.label, this.state, this.index, composer, intValue);
        }
    }
}
