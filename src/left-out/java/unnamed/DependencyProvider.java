/*
 * Zero-argument function that stores up to seven arguments and forwards them, when invoked, to one
 * of four calls chosen by the variant. The four calls are the focus screen helper, Koin's view
 * model lookup, the modern home helper and the fragment view model lazy helper. The specialized
 * constructor builds variant 0, and the generic one takes any variant. invoke casts each slot to
 * the type its case expects, so the slot order used at construction must match that case.
 */
package unnamed;

import com.welrovan.hype.presentation.focus.FocusScreenKt;
import com.welrovan.hype.presentation.home.ModernHomeKt;
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel;

import kotlinx.coroutines.CoroutineScope;

import org.koin.androidx.viewmodel.ext.android.ViewModelLazyKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.GetViewModelKt;

public final class DependencyProvider implements ZeroArgFunction {

    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Arguments are stored out of parameter order: the second MutableState goes to fifth, the view
     * model to sixth and the sheet state to seventh. Case 0 reads them back with the same mapping.
     */
    public DependencyProvider(FocusScreenState focusScreenState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, FocusSettingsViewModel focusSettingsViewModel, BottomSheetState bottomSheetState, MutableState mutableState4) {
        this.variant = 0;
        this.first = focusScreenState;
        this.second = mutableState;
        this.fifth = mutableState2;
        this.third = mutableState3;
        this.sixth = focusSettingsViewModel;
        this.seventh = bottomSheetState;
        this.fourth = mutableState4;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return FocusScreenKt.k((FocusScreenState) this.first, (MutableState) this.second, (MutableState) this.fifth, (MutableState) this.third, (FocusSettingsViewModel) this.sixth, (BottomSheetState) this.seventh, (MutableState) this.fourth);
            case 1:
                return GetViewModelKt.a((KClass) this.first, (ZeroArgFunction) this.second, (String) this.third, (ZeroArgFunction) this.fourth, (Qualifier) this.fifth, (Scope) this.sixth, (ZeroArgFunction) this.seventh);
            case 2:
                return ModernHomeKt.z((CoroutineScope) this.first, (MutableState) this.second, (MutableState) this.third, (MutableState) this.fourth, (MutableState) this.fifth, (MutableIntState) this.sixth, (HomeAnimatable) this.seventh);
            // Any variant other than 0, 1 or 2 reaches this case.
            default:
                return ViewModelLazyKt.c((ZeroArgFunction) this.first, (ZeroArgFunction) this.second, (androidx.fragment.app.n) this.third, (KClass) this.fourth, (String) this.fifth, (Qualifier) this.sixth, (ZeroArgFunction) this.seventh);
        }
    }

    /**
     * Slots are filled in parameter order, so a slot of the wrong type only shows up as a
     * ClassCastException at invoke time.
     */
    public DependencyProvider(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = obj6;
        this.seventh = obj7;
    }
}
