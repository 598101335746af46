/*
 * Stores the arguments for one of three screen functions and forwards them when invoked with three
 * values. Each constructor fills the same generic fields with differently typed arguments and
 * fixes context to 0, 1 or 2; invoke then switches on context and casts every field back to the
 * type that constructor stored. What a field holds is set by which constructor ran, not by its
 * name.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.data.local.model.SpaceProperties;
import com.welrovan.hype.presentation.hidden.HiddenScreenKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.SpacePropertiesSheetKt;
import com.welrovan.hype.presentation.settings.home.grid.GridSettingKt;

public final class ScreenDispatchLambda implements oa2 {
    /**
     * Declared as Object because each constructor stores a different type here: kg,
     * HomeSettingsViewModel or String.
     */
    public final Object callback;
    // Selects which screen content this lambda renders.
    public final int context;
    public final Object content;
    public final st3 flags;
    public final Object label;
    public final Object onChange;
    public final Object onClick;
    public final Object primaryExtra;
    public final st3 scope;
    public final Object secondaryExtra;
    public final Object tertiaryExtra;
    public final Object value;

    public ScreenDispatchLambda(final kg callback, final ci5 label, final ci5 value, final ci5 onChange, final Context onClick, final yu3 content, final st3 flags, final ps3 tertiaryExtra, final st3 scope, final st3 primaryExtra, final st3 secondaryExtra) {
        super();
        // This layout is read back by case 1, which passes the fields to HiddenScreenKt.b with the
        // same casts they were stored under.
        this.context = 1;
        this.callback = callback;
        this.label = label;
        this.value = value;
        this.onChange = onChange;
        this.onClick = onClick;
        this.content = content;
        this.flags = flags;
        this.tertiaryExtra = tertiaryExtra;
        this.scope = scope;
        this.primaryExtra = primaryExtra;
        this.secondaryExtra = secondaryExtra;
    }

    public ScreenDispatchLambda(final st3 flags, final st3 scope, final st3 primaryExtra, final st3 secondaryExtra, final st3 content, final st3 tertiaryExtra, final j84 onClick, final ci5 label, final ci5 value, final ci5 onChange, final HomeSettingsViewModel callback) {
        super();
        // Case 0 reads this layout; content and tertiaryExtra hold st3 here, so GridSettingKt.s
        // receives them cast to st3.
        this.context = 0;
        this.callback = callback;
        this.onClick = onClick;
        this.label = label;
        this.value = value;
        this.onChange = onChange;
        this.flags = flags;
        this.scope = scope;
        this.primaryExtra = primaryExtra;
        this.secondaryExtra = secondaryExtra;
        this.content = content;
        this.tertiaryExtra = tertiaryExtra;
    }

    public ScreenDispatchLambda(final String callback, final SpaceProperties onClick, final String label, final w92 value, final rg3 onChange, final String primaryExtra, final w92 secondaryExtra, final String content, final w92 tertiaryExtra, final st3 flags, final st3 scope) {
        super();
        // No case label matches 2, so this layout is handled by the default branch, which casts
        // onClick to SpaceProperties.
        this.context = 2;
        this.callback = callback;
        this.onClick = onClick;
        this.label = label;
        this.value = value;
        this.onChange = onChange;
        this.primaryExtra = primaryExtra;
        this.secondaryExtra = secondaryExtra;
        this.content = content;
        this.tertiaryExtra = tertiaryExtra;
        this.flags = flags;
        this.scope = scope;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // A field stored under one constructor and read under another case would fail its cast
        // with ClassCastException; context is final and set once per constructor, so each instance
        // reaches the branch matching its constructor.
        switch (this.context) {
            default: {
                // The third argument is unboxed by the int cast, so it must be an Integer; the
                // first is cast to un0 here and in case 1.
                return SpacePropertiesSheetKt.c((String)this.callback, (SpaceProperties)this.onClick, (String)this.label, (w92)this.value, (rg3)this.onChange, (String)this.primaryExtra, (w92)this.secondaryExtra, (String)this.content, (w92)this.tertiaryExtra, this.flags, this.scope, (un0)o, (vs0)o2, (int)o3);
            }
            case 1: {
                return HiddenScreenKt.b((kg)this.callback, (ci5)this.label, (ci5)this.value, (ci5)this.onChange, (Context)this.onClick, (yu3)this.content, this.flags, (ps3)this.tertiaryExtra, this.scope, (st3)this.primaryExtra, (st3)this.secondaryExtra, (un0)o, (vs0)o2, (int)o3);
            }
            case 0: {
                // Unlike the other branches, the first argument is cast to p43.
                return GridSettingKt.s((HomeSettingsViewModel)this.callback, (j84)this.onClick, (ci5)this.label, (ci5)this.value, (ci5)this.onChange, this.flags, this.scope, (st3)this.primaryExtra, (st3)this.secondaryExtra, (st3)this.content, (st3)this.tertiaryExtra, (p43)o, (vs0)o2, (int)o3);
            }
        }
    }
}
