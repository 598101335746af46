/*
 * One lambda class covers two composable calls, chosen by which constructor ran. Selector 0 draws
 * a button through IconButtonHost, and selector 1 renders a habit item through StreakCounterKt.
 * The Object-typed fields are shared slots whose real type depends on the selector, and invoke
 * casts them back before forwarding.
 */
package unnamed;

import com.welrovan.hype.presentation.phiWidgets.streak.Habit;
import com.welrovan.hype.presentation.phiWidgets.streak.StreakCounterKt;

public final class HabitComposableLambda implements LambdaFunction {
    public final int selector;
    public final Object habit;
    public final boolean enabled;
    public final boolean editable;
    public final ZeroArgFunction onClick;
    public final Object onEdit;
    public final int flags;

    /**
     * Builds the button form, selector 0. The modifier goes into the habit slot and the quad into
     * the onEdit slot.
     */
    public HabitComposableLambda(boolean enabled, ZeroArgFunction onClick, UiModifier modifier, boolean editable, ColorQuad quad, int extra, int flags) {
        this.selector = 0;
        this.enabled = enabled;
        this.onClick = onClick;
        this.habit = modifier;
        this.editable = editable;
        this.onEdit = quad;
        this.flags = flags;
    }

    /**
     * Builds the habit-item form, selector 1, with each value stored in its like-named field.
     */
    public HabitComposableLambda(Habit habit, boolean enabled, boolean editable, ZeroArgFunction onClick, ZeroArgFunction onEdit, int flags) {
        this.selector = 1;
        this.habit = habit;
        this.enabled = enabled;
        this.editable = editable;
        this.onClick = onClick;
        this.onEdit = onEdit;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int selector = this.selector;
        Object onEdit = this.onEdit;
        Object habit = this.habit;
        switch (selector) {
            case 0:
                boolean condition = this.enabled;
                ZeroArgFunction onClick = this.onClick;
                UiModifier backgroundModifier = (UiModifier) habit;
                ColorQuad color = (ColorQuad) onEdit;
                ComposerHandle composerXx = (ComposerHandle) composer;
                ((Integer) changed).getClass();
                // The button path null-checks changed but does not forward it, and passes a fresh
                // mask from createMask(1) instead.
                int context = ComposeDefaults.createMask(1);
                IconButtonHost.drawButton(condition, onClick, backgroundModifier, this.editable, color, composerXx, context, this.flags);
                return UnitValue.INSTANCE;
            default:
                Habit habit2 = (Habit) habit;
                ZeroArgFunction onEdit2 = (ZeroArgFunction) onEdit;
                ComposerHandle composerX = (ComposerHandle) composer;
                // The habit path unboxes changed and forwards it as the last argument, after
                // this.flags.
                int flags = ((Integer) changed).intValue();
                return StreakCounterKt.habitItem(habit2, this.enabled, this.editable, this.onClick, onEdit2, this.flags, composerX, flags);
        }
    }
}
