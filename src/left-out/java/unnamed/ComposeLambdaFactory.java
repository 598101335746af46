/*
 * Bundles five captured arguments and a kind code into one no-argument function, and on invoke
 * runs the action that kind selects: kinds 0 and 1 build date-entry values, and kinds 2 to 8
 * forward to drawer, focus, focus-settings, global-search and home handlers. The constructors
 * differ only in which parameter lands in which of the five slots. invoke casts each slot back to
 * the type its kind expects, so a slot holding the wrong type fails with a ClassCastException only
 * when the function runs. Any kind other than 0 to 7 runs saveHomeElement.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.data.room.model.HomeElementEntity;
import com.welrovan.hype.presentation.drawer2.Drawer2GridItemKt;
import com.welrovan.hype.presentation.focus.FocusScreenKt;
import com.welrovan.hype.presentation.globalsearch.CalculatorResult;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;

import java.util.Locale;

import kotlinx.coroutines.CoroutineScope;

public final class ComposeLambdaFactory implements NoArgFunction {
    /**
     * Selects the branch in invoke; each constructor either takes it from the caller or fixes it
     * at 6 or 8.
     */
    public final int kind;
    public final Object arg4;
    public final Object arg2;
    public final Object arg1;
    public final Object arg3;
    public final Object arg0;

    /**
     * Fixes kind 6, whose branch passes the slots to resetHomeStates in the order arg3, arg0,
     * arg1, arg2, arg4, the same order these parameters are declared.
     */
    public ComposeLambdaFactory(MutableValueState arg3, MutableValueState arg0, MutableValueState arg1, MutableValueState arg2, MutableValueState arg4) {
        this.kind = 6;
        this.arg3 = arg3;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg4;
    }

    public ComposeLambdaFactory(int kind, MutableValueState arg3, Object arg0, Object arg1, Object arg2, Object arg4) {
        this.kind = kind;
        this.arg3 = arg3;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg4;
    }

    /**
     * Fixes kind 8; the view model goes in arg0 and the read-only ValueState in arg1, matching the
     * casts in the default branch of invoke.
     */
    public ComposeLambdaFactory(HomeElementViewModel arg0, MutableValueState arg3, ValueState arg1, MutableValueState arg2, MutableValueState arg4) {
        this.kind = 8;
        this.arg0 = arg0;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg4 = arg4;
    }

    /**
     * The caller chooses the kind; arg3 takes a MutableValueState and arg2 a ValueState, the
     * layout that branches such as kind 4 cast to in invoke.
     */
    public ComposeLambdaFactory(Object arg0, Object arg1, MutableValueState arg3, ValueState arg2, MutableValueState arg4, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg2 = arg2;
        this.arg4 = arg4;
    }

    public ComposeLambdaFactory(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0: {
                DateValidator validator = (DateValidator) this.arg0;
                DateParser parser = (DateParser) this.arg1;
                DateFormatSpec format = (DateFormatSpec) this.arg2;
                Locale locale = (Locale) this.arg4;
                ValueState textState = (MutableValueState) this.arg3;
                String text;
                // Parses and validates the field's current text only when it is non-empty; an
                // empty field gives the empty string without calling the parser or validator, so
                // they never get empty input from here.
                if (((TextValue) textState.getValue()).annotated.text.length() > 0) {
                    text = validator.validate(parser.parse(((TextValue) textState.getValue()).annotated.text, format.pattern, locale), locale);
                } else {
                    text = "";
                }

                result = androidx.compose.runtime.d.j(text);
                break;
            }
            case 1: {
                Long initialSelection = (Long) this.arg0;
                Long initialDisplay = (Long) this.arg1;
                YearRange yearRange = (YearRange) this.arg2;
                DateFilter dateFilter = (DateFilter) this.arg3;
                Locale locale = (Locale) this.arg4;
                // The selection and display dates are boxed Longs and may be null; they are passed
                // on as given, together with the year range, filter and locale.
                result = new DatePickerModel(initialSelection, initialDisplay, yearRange, 0, dateFilter, locale);
                break;
            }
            case 2:
                result = Drawer2GridItemKt.onGridItemClick((FeedbackHandler) this.arg0, (LambdaFunction) this.arg1, (AppEntity) this.arg2, (MutableValueState) this.arg3, (MutableValueState) this.arg4);
                break;
            case 3:
                // Slot order does not follow parameter order here: arg3 is passed before arg2, and
                // arg2 must hold a CounterState.
                result = FocusScreenKt.launchFocusApp((Context) this.arg0, (AppEntity) this.arg1, (MutableValueState) this.arg3, (CounterState) this.arg2, (MutableValueState) this.arg4);
                break;
            case 4:
                result = FocusSettingsKt.applyFocusSelection((SelectionItem) this.arg0, (FocusSettingsViewModel) this.arg1, (MutableValueState) this.arg3, (ValueState) this.arg2, (MutableValueState) this.arg4);
                break;
            case 5:
                // arg4 supplies the CoroutineScope and arg3 the state, so the last two arguments
                // are taken from the slots in swapped order.
                result = GlobalSearchScreenKt.copyCalculatorResult((Context) this.arg0, (CalculatorResult) this.arg1, (String) this.arg2, (CoroutineScope) this.arg4, (MutableValueState) this.arg3);
                break;
            case 6:
                result = NewHomeKt.resetHomeStates((MutableValueState) this.arg3, (MutableValueState) this.arg0, (MutableValueState) this.arg1, (MutableValueState) this.arg2, (MutableValueState) this.arg4);
                break;
            case 7:
                result = NewHomeKt.onHomeElementClick((HomeElementViewModel) this.arg0, (HomeElementEntity) this.arg1, (OneArgFunction) this.arg2, (MutableValueState) this.arg3, (ValueState) this.arg4);
                break;
            // arg1 here is the read-only ValueState and arg3 the MutableValueState, as the kind-8
            // constructor stores them.
            default:
                result = NewHomeKt.saveHomeElement((HomeElementViewModel) this.arg0, (MutableValueState) this.arg3, (ValueState) this.arg1, (MutableValueState) this.arg2, (MutableValueState) this.arg4);
                break;
        }

        return result;
    }
}
