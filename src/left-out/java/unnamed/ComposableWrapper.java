/*
 * Captures the arguments of one of three composable calls and replays them when invoked with a
 * composer and an int. The variant picks the target: 0 renders the wheel through OldWheelKt.b, 1 a
 * page overview entry through PageOverviewModeKt.K, and 2 the theme through ThemeKt.a. Each
 * constructor sets the variant and spreads its arguments over the shared generic slots. invoke
 * casts them back in the same slot order, so a constructor and its switch case must change
 * together.
 */
package unnamed;

import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.PageEntity;
import com.welrovan.hype.presentation.home.components.wheels.OldWheelKt;
import com.welrovan.hype.presentation.home.pages.PageOverviewModeKt;
import com.welrovan.hype.ui.theme.ThemeKt;
import com.welrovan.hype.ui.theme.ThemePreset;

import java.util.List;

public final class ComposableWrapper implements LambdaFunction {

    /**
     * Set by the constructor used: 0 by the list constructor, 1 by the page constructor and 2 by
     * the theme constructor.
     */
    public final int variant;
    /**
     * Generic slot whose runtime type depends on the variant: a List in 0, a PageEntity in 1 and a
     * String in 2.
     */
    public final Object subject;
    public final int number;
    public final boolean flag;
    public final boolean otherFlag;
    /**
     * first to fourth and last hold callbacks, actions, settings, integers or a modifier,
     * depending on the variant.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object last;
    /**
     * Passed through unchanged beside the int that invoke receives.
     */
    public final int changed;

    /**
     * Variant 1 stores the page, index, two flags, four actions and the modifier into the slots
     * that case 1 reads.
     */
    public ComposableWrapper(PageEntity pageEntity, int index, boolean isDragging, boolean isPageFolder, ZeroArgFunction zeroArgFunction, ZeroArgFunction zeroArgFunction2, ZeroArgFunction zeroArgFunction3, ZeroArgFunction zeroArgFunction4, Modifier modifier, int i) {
        this.variant = 1;
        this.subject = pageEntity;
        this.number = index;
        this.flag = isDragging;
        this.otherFlag = isPageFolder;
        this.first = zeroArgFunction;
        this.second = zeroArgFunction2;
        this.third = zeroArgFunction3;
        this.fourth = zeroArgFunction4;
        this.last = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            // Slots here do not follow their names: fourth holds the IconSettings, while second
            // and third hold the second and third callbacks.
            case 0:
                {
                    List list = (List) this.subject;
                    OneArgFunction firstCallback = (OneArgFunction) this.first;
                    IconSettings settings = (IconSettings) this.fourth;
                    OneArgFunction secondCallback = (OneArgFunction) this.second;
                    Modifier modifier = (Modifier) this.last;
                    OneArgFunction thirdCallback = (OneArgFunction) this.third;
                    Composer composer = (Composer) p1;
                    // p2 is unboxed into an int, so a null second argument throws
                    // NullPointerException.
                    int intValue = (Integer) p2;
                    return OldWheelKt.b(list, firstCallback, this.flag, settings, secondCallback, this.otherFlag, modifier, thirdCallback, this.number, this.changed, composer, intValue);
                }
            case 1:
                {
                    PageEntity page = (PageEntity) this.subject;
                    ZeroArgFunction firstAction = (ZeroArgFunction) this.first;
                    ZeroArgFunction secondAction = (ZeroArgFunction) this.second;
                    ZeroArgFunction thirdAction = (ZeroArgFunction) this.third;
                    ZeroArgFunction fourthAction = (ZeroArgFunction) this.fourth;
                    Modifier modifier = (Modifier) this.last;
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    return PageOverviewModeKt.K(page, this.number, this.flag, this.otherFlag, firstAction, secondAction, thirdAction, fourthAction, modifier, this.changed, composer, intValue);
                }
            // Reached by variant 2, which only the theme constructor produces.
            default:
                {
                    String overrideThemeName = (String) this.subject;
                    ThemePreset themePreset = (ThemePreset) this.first;
                    Integer firstValue = (Integer) this.second;
                    Integer secondValue = (Integer) this.third;
                    Integer thirdValue = (Integer) this.fourth;
                    LambdaFunction content = (LambdaFunction) this.last;
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    return ThemeKt.a(this.flag, this.otherFlag, overrideThemeName, themePreset, firstValue, secondValue, thirdValue, content, this.number, this.changed, composer, intValue);
                }
        }
    }

    /**
     * Variant 0 puts iconSettings into fourth and oneArgFunction2 into second, matching what case
     * 0 reads.
     */
    public ComposableWrapper(List list, OneArgFunction oneArgFunction, boolean z, IconSettings iconSettings, OneArgFunction oneArgFunction2, boolean z2, Modifier modifier, OneArgFunction oneArgFunction3, int i, int i2) {
        this.variant = 0;
        this.subject = list;
        this.first = oneArgFunction;
        this.flag = z;
        this.fourth = iconSettings;
        this.second = oneArgFunction2;
        this.otherFlag = z2;
        this.last = modifier;
        this.third = oneArgFunction3;
        this.number = i;
        this.changed = i2;
    }

    /**
     * Variant 2 puts the three Integers into second through fourth and the content lambda into
     * last.
     */
    public ComposableWrapper(boolean z, boolean z2, String str, ThemePreset themePreset, Integer num, Integer num2, Integer num3, LambdaFunction lambdaFunction, int number, int i) {
        this.variant = 2;
        this.flag = z;
        this.otherFlag = z2;
        this.subject = str;
        this.first = themePreset;
        this.second = num;
        this.third = num2;
        this.fourth = num3;
        this.last = lambdaFunction;
        this.number = number;
        this.changed = i;
    }
}
