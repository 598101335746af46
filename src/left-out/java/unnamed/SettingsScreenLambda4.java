/*
 * Captures the arguments for one of three settings screen bodies, icon, miscellaneous or search,
 * and calls it with the scope cast to BoxWithConstraintsScope, the composer and the changed value.
 * Each constructor fixes kind and assigns its arguments to a shared set of fields whose names do
 * not follow argument order. The typed fields host, third, fourth, twelfth and fourteenth go
 * through directly, while the Object fields are cast per kind. Source order differs from kind: the
 * first constructor sets 0, the second 2 and the third 1.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.components.home.SearchEngine;
import com.welrovan.hype.data.local.model.IconContext;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.search.SearchSettingsKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsViewModel;
import com.welrovan.hype.presentation.settings.miscellaneous.MiscScreenKt;
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsScreenLambda4 implements ComposableFunction {
    public final int kind;
    /**
     * host is the scaffold content scope, passed first to every body.
     */
    public final ContentScope host;
    public final Object first;
    public final Object second;
    public final MutableState fourth;
    public final AnimatedInt twelfth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    public final Object tenth;
    public final Object eleventh;
    public final MutableState third;
    public final Object thirteenth;
    public final MutableState fourteenth;
    public final Object fifteenth;

    /**
     * viewModel goes to first, coroutineScope to second and context to fifth. The first four
     * states go to twelfth, fourth, third and sixth, and the settings and icon context to tenth
     * and eleventh. items goes to thirteenth, intState to fourteenth, the next three states to
     * seventh, eighth and ninth, and sheetState to fifteenth.
     */
    public SettingsScreenLambda4(ScaffoldContentScope contentScope, IconSettingsViewModel viewModel, CoroutineScope coroutineScope, Context context, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, IconSettings iconSettings, IconContext iconContext, List items, MutableIntState intState, MutableState fifthState, MutableState sixthState, MutableState seventhState, BottomSheetState sheetState) {
        this.kind = 0;
        this.host = contentScope;
        this.first = viewModel;
        this.second = coroutineScope;
        this.fifth = context;
        this.twelfth = firstState;
        this.fourth = secondState;
        this.third = thirdState;
        this.sixth = fourthState;
        this.tenth = iconSettings;
        this.eleventh = iconContext;
        this.thirteenth = items;
        this.fourteenth = intState;
        this.seventh = fifthState;
        this.eighth = sixthState;
        this.ninth = seventhState;
        this.fifteenth = sheetState;
    }

    @Override // unnamed.ComposableFunction
    public final Object invoke(Object scope, Object composer, Object changed) {
        int lambdaKind = this.kind;
        Object fifteenthValue = this.fifteenth;
        Object thirteenthValue = this.thirteenth;
        Object eleventhValue = this.eleventh;
        Object tenthValue = this.tenth;
        Object ninthValue = this.ninth;
        Object eighthValue = this.eighth;
        Object seventhValue = this.seventh;
        Object sixthValue = this.sixth;
        Object fifthValue = this.fifth;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (lambdaKind) {
            case 0:
                // States stored in sixth, seventh, eighth and ninth are passed as AnimatedInt
                // values, and fourteenth as MutableIntState.
                return IconSettingsKt.iconSettingsContent(this.host, (IconSettingsViewModel) firstValue, (CoroutineScope) secondValue, (Context) fifthValue, this.twelfth, this.fourth, this.third, (AnimatedInt) sixthValue, (IconSettings) tenthValue, (IconContext) eleventhValue, (List) thirteenthValue, (MutableIntState) this.fourteenth, (AnimatedInt) seventhValue, (AnimatedInt) eighthValue, (AnimatedInt) ninthValue, (BottomSheetState) fifteenthValue, (BoxWithConstraintsScope) scope, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                // Kind 1 passes ninth between the third state and sixth, and keeps twelfth,
                // fourth, third in the order of the constructor's first three states.
                return MiscScreenKt.miscScreenContent(this.host, (String) firstValue, (String) secondValue, (SystemSettingsViewModel) fifthValue, (String) seventhValue, (String) eighthValue, this.twelfth, this.fourth, this.third, (MutableState) ninthValue, (AnimatedInt) sixthValue, (HomeSettingsViewModel) tenthValue, (MutableState) eleventhValue, (MutableState) thirteenthValue, this.fourteenth, (MutableState) fifteenthValue, (BoxWithConstraintsScope) scope, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Kind 2 passes fourth before twelfth, the reverse of the other two calls,
                // matching its constructor storing firstState in fourth.
                return SearchSettingsKt.searchSettingsContent(this.host, (HomeSettingsViewModel) firstValue, (SearchEngine) secondValue, this.fourth, this.twelfth, (String) fifthValue, (String) sixthValue, (String) seventhValue, (String) eighthValue, (String) ninthValue, (String) tenthValue, (String) eleventhValue, this.third, (MutableState) thirteenthValue, this.fourteenth, (MutableState) fifteenthValue, (BoxWithConstraintsScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * viewModel and searchEngine go to first and second, and the first two states to fourth and
     * twelfth. The seven strings fill fifth to eleventh in order, and the last four states go to
     * third, thirteenth, fourteenth and fifteenth.
     */
    public SettingsScreenLambda4(ScaffoldContentScope contentScope, HomeSettingsViewModel viewModel, SearchEngine searchEngine, MutableState firstState, MutableState secondState, String firstText, String secondText, String thirdText, String fourthText, String fifthText, String sixthText, String seventhText, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState) {
        this.kind = 2;
        this.host = contentScope;
        this.first = viewModel;
        this.second = searchEngine;
        this.fourth = firstState;
        this.twelfth = secondState;
        this.fifth = firstText;
        this.sixth = secondText;
        this.seventh = thirdText;
        this.eighth = fourthText;
        this.ninth = fifthText;
        this.tenth = sixthText;
        this.eleventh = seventhText;
        this.third = thirdState;
        this.thirteenth = fourthState;
        this.fourteenth = fifthState;
        this.fifteenth = sixthState;
    }

    /**
     * The two leading strings go to first and second, systemViewModel to fifth, and the next two
     * strings to seventh and eighth. The first five states go to twelfth, fourth, third, ninth and
     * sixth, and homeViewModel to tenth. The last four states go to eleventh, thirteenth,
     * fourteenth and fifteenth.
     */
    public SettingsScreenLambda4(ScaffoldContentScope contentScope, String firstText, String secondText, SystemSettingsViewModel systemViewModel, String thirdText, String fourthText, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, HomeSettingsViewModel homeViewModel, MutableState sixthState, MutableState seventhState, MutableState eighthState, MutableState ninthState) {
        this.kind = 1;
        this.host = contentScope;
        this.first = firstText;
        this.second = secondText;
        this.fifth = systemViewModel;
        this.seventh = thirdText;
        this.eighth = fourthText;
        this.twelfth = firstState;
        this.fourth = secondState;
        this.third = thirdState;
        this.ninth = fourthState;
        this.sixth = fifthState;
        this.tenth = homeViewModel;
        this.eleventh = sixthState;
        this.thirteenth = seventhState;
        this.fourteenth = eighthState;
        this.fifteenth = ninthState;
    }
}
