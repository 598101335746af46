/*
 * Holds the states, view models, factors and scope a home screen composable needs. When invoked
 * with a receiver scope, a composer and change flags, it passes all of them to one of two content
 * functions: grid settings content for mode 0, and home element content for any other mode. Each
 * constructor fixes its mode and fills the same fields, but several fields hold different types
 * depending on the mode. invoke casts them back to match.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.home.components.GridConfig;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.grid.GridSettingKt;
import com.welrovan.hype.presentation.settings.home.grid.GridSettingsViewModel;

import kotlinx.coroutines.CoroutineScope;

public final class HomeGridLambda implements ComposableFunction {
    /**
     * 0 from the grid settings constructor and 1 from the home element constructor; invoke treats
     * every non-zero value as home element content.
     */
    public final int mode;
    public final float heightFactor;
    public final float widthFactor;
    public final CoroutineScope scope;
    public final Object gridState;
    public final Object gridState2;
    /**
     * Shared slot: a MutableState in mode 0, cast to AnimatedInt when passed on, and a
     * HomeElementViewModel in mode 1.
     */
    public final Object model;
    /**
     * settingG through settingK hold the view models, grid config, context and locked value setter
     * in mode 0 but MutableState values in mode 1, which is why they are declared as Object.
     */
    public final Object settingG;
    public final Object settingH;
    public final Object settingI;
    public final Object settingJ;
    public final Object settingK;
    public final AnimatedInt stateA;
    public final AnimatedInt stateB;
    public final MutableState settingA;
    public final MutableState settingB;
    public final MutableState settingC;
    public final MutableState settingD;
    public final MutableState settingE;
    public final MutableState settingF;

    /**
     * Mode 0 constructor; widthFactor and heightFactor are stored as given and passed unchanged to
     * the grid settings content.
     */
    public HomeGridLambda(AnimatableState gridState, MutableState stateA, HomeSettingsViewModel homeSettingsViewModel, MutableState stateB, MutableState gridState2, MutableState settingA, MutableState settingB, MutableState settingC, MutableState settingD, MutableState settingE, MutableState settingF, GridSettingsViewModel gridSettingsViewModel, MutableState model, GridConfig gridConfig, float widthFactor, float heightFactor, Context context, CoroutineScope scope, LockedValueSetter lockedValueSetter) {
        this.mode = 0;
        this.gridState = gridState;
        this.stateA = stateA;
        this.settingG = homeSettingsViewModel;
        this.stateB = stateB;
        this.gridState2 = gridState2;
        this.settingA = settingA;
        this.settingB = settingB;
        this.settingC = settingC;
        this.settingD = settingD;
        this.settingE = settingE;
        this.settingF = settingF;
        this.settingH = gridSettingsViewModel;
        this.model = model;
        this.settingI = gridConfig;
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        this.settingJ = context;
        this.scope = scope;
        this.settingK = lockedValueSetter;
    }

    /**
     * Mode 1 constructor; here settingG to settingK are states and model is the home element view
     * model.
     */
    public HomeGridLambda(ValueHolder gridState, float widthFactor, ValueHolder gridState2, float heightFactor, CoroutineScope scope, MutableState settingA, MutableState settingB, MutableState settingC, HomeElementViewModel homeElementViewModel, AnimatedInt stateA, AnimatedInt stateB, MutableState settingD, MutableState settingE, MutableState settingF, MutableState settingG, MutableState settingH, MutableState settingI, MutableState settingJ, MutableState settingK) {
        this.mode = 1;
        this.gridState = gridState;
        this.widthFactor = widthFactor;
        this.gridState2 = gridState2;
        this.heightFactor = heightFactor;
        this.scope = scope;
        this.settingA = settingA;
        this.settingB = settingB;
        this.settingC = settingC;
        this.model = homeElementViewModel;
        this.stateA = stateA;
        this.stateB = stateB;
        this.settingD = settingD;
        this.settingE = settingE;
        this.settingF = settingF;
        this.settingG = settingG;
        this.settingH = settingH;
        this.settingI = settingI;
        this.settingJ = settingJ;
        this.settingK = settingK;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changed) {
        int i = this.mode;
        // The Object slots are read into locals once, before the branch is chosen, and each branch
        // casts them back to the types its constructor stored.
        Object valueK = this.settingK;
        Object valueJ = this.settingJ;
        Object valueI = this.settingI;
        Object valueH = this.settingH;
        Object valueG = this.settingG;
        Object modelValue = this.model;
        Object secondState = this.gridState2;
        Object firstState = this.gridState;
        switch (i) {
            case 0:
                // changed is unboxed from Integer, so a null or non-Integer argument fails before
                // the content function runs.
                return GridSettingKt.gridSettingContent((AnimatedValue) firstState, this.stateA, (HomeSettingsViewModel) valueG, this.stateB, (AnimatedInt) secondState, this.settingA, this.settingB, this.settingC, this.settingD, this.settingE, this.settingF, (GridSettingsViewModel) valueH, (AnimatedInt) modelValue, (GridConfig) valueI, this.widthFactor, this.heightFactor, (Context) valueJ, this.scope, (LockedValueSetter) valueK, (BoxWithConstraintsScope) receiver, (Composer) composer, ((Integer) changed).intValue());
            default:
                // The receiver is cast to ContentScope here, against BoxWithConstraintsScope in
                // mode 0.
                return NewHomeKt.homeElementContent((ValueHolder) firstState, this.widthFactor, (ValueHolder) secondState, this.heightFactor, this.scope, this.settingA, this.settingB, this.settingC, (HomeElementViewModel) modelValue, this.stateA, this.stateB, this.settingD, this.settingE, this.settingF, (MutableState) valueG, (MutableState) valueH, (MutableState) valueI, (MutableState) valueJ, (MutableState) valueK, (ContentScope) receiver, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
