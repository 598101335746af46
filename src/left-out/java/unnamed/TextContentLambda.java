/*
 * A two-argument composable callback class that stores a text and a fixed type; invoke uses the
 * type to pick one of thirty renderers, passing the text, the composer and the changed flags. Most
 * types forward to a text function of some screen or dialog and return its result. Types 8 and 9
 * render inline, asking the composer whether to run or skip, and return UnitValue.INSTANCE.
 */
package unnamed;

import com.welrovan.hype.components.hidden.ChangePinDialogKt;
import com.welrovan.hype.pin.PinItemRequestActivityKt;
import com.welrovan.hype.presentation.boarding.BoardingScreenKt;
import com.welrovan.hype.presentation.drawer.utils.AddCategoryDialogKt;
import com.welrovan.hype.presentation.drawer2.Drawer2SearchBarMenuKt;
import com.welrovan.hype.presentation.help.HelpScreenKt;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.dev.DevSettingsScreenKt;
import com.welrovan.hype.presentation.settings.dialogs.FocusModePasswordDialogsKt;
import com.welrovan.hype.presentation.settings.hidden.CreatePinScreenKt;
import com.welrovan.hype.presentation.settings.home.ScenesScreenKt;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.wrapped.screens.FinalSummaryKt;
import com.welrovan.hype.presentation.wrapped.screens.MainWrappedScreenKt;

/** Composable content taking a text; {@code type} selects which content is rendered. */
public final class TextContentLambda implements Func2 {
    /**
     * Fixed at construction; values 0 to 28 have their own case and any other value uses
     * sceneNameText.
     */
    public final int type;
    public final String text;

    public TextContentLambda(String text, int type) {
        this.type = type;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Every delegating case casts composer to ComposeContext and changed to Integer, so
        // arguments of other types raise ClassCastException before anything is drawn.
        String text = this.text;
        switch (this.type) {
            case 0:
                return AddCategoryDialogKt.categoryNameText(text, (ComposeContext) composer, (Integer) changed);
            case 1:
                // Types 1 to 4 all go to BoardingScreenKt and differ only in choosing title,
                // subtitle, button or step text.
                return BoardingScreenKt.titleText(text, (ComposeContext) composer, (Integer) changed);
            case 2:
                return BoardingScreenKt.subtitleText(text, (ComposeContext) composer, (Integer) changed);
            case 3:
                return BoardingScreenKt.buttonText(text, (ComposeContext) composer, (Integer) changed);
            case 4:
                return BoardingScreenKt.stepText(text, (ComposeContext) composer, (Integer) changed);
            case 5:
                return CategorySettingsKt.categoryText(text, (ComposeContext) composer, (Integer) changed);
            case 6:
                return ChangePinDialogKt.dialogTitleText(text, (ComposeContext) composer, (Integer) changed);
            case 7:
                return CreatePinScreenKt.pinHintText(text, (ComposeContext) composer, (Integer) changed);
            case 8: {
                // The flags feed shouldExecute: its first argument is bit 0 and its second is
                // whether the two low bits differ from 2, so changed 2 gives (0, false) and
                // changed 3 gives (1, true).
                int flags = (Integer) changed;
                ComposeContextImpl context = (ComposeContextImpl) composer;
                if (context.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // The lambda is created once and kept in the composer's remembered slot, where
                    // EMPTY means nothing is stored yet; later passes read back the same instance,
                    // so the semantics modifier receives one stable object.
                    Object remembered = context.rememberedValue();
                    if (remembered == ComposeContextDefaults.EMPTY) {
                        remembered = new IndexedLambda(26);
                        context.updateRememberedValue(remembered);
                    }

                    UiModifier modifier = SemanticsModifiers.semantics(ModifierRoot.INSTANCE, (Func1) remembered);
                    // Draws the text with that modifier into the current context; the remaining
                    // arguments are zeros, false and nulls apart from the trailing int.
                    TextComponent.draw(
                            this.text,
                            modifier,
                            0L,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            context,
                            0,
                            0,
                            262140
                    );
                } else {
                    // When shouldExecute says no, skipToGroupEnd is called instead and nothing is
                    // drawn in this pass.
                    context.skipToGroupEnd();
                }

                // Inline cases draw as a side effect and return the shared UnitValue.INSTANCE
                // instead of a delegate's result.
                return UnitValue.INSTANCE;
            }
            case 9: {
                int flags = (Integer) changed;
                ComposeContextImpl context = (ComposeContextImpl) composer;
                if (context.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Same run-or-skip check as type 8, but nothing is remembered and the modifier
                    // argument is null.
                    TextComponent.draw(this.text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, context, 0, 0, 262142);
                } else {
                    context.skipToGroupEnd();
                }

                return UnitValue.INSTANCE;
            }
            case 10:
                return DevSettingsScreenKt.settingLabelText(text, (ComposeContext) composer, (Integer) changed);
            case 11:
                return Drawer2SearchBarMenuKt.menuItemText(text, (ComposeContext) composer, (Integer) changed);
            case 12:
                return FinalSummaryKt.summaryText(text, (ComposeContext) composer, (Integer) changed);
            case 13:
                // Types 13 to 15 share FocusModePasswordDialogsKt and types 16 to 19 share
                // HelpScreenKt, differing only in the function called.
                return FocusModePasswordDialogsKt.passwordTitleText(text, (ComposeContext) composer, (Integer) changed);
            case 14:
                return FocusModePasswordDialogsKt.passwordMessageText(text, (ComposeContext) composer, (Integer) changed);
            case 15:
                return FocusModePasswordDialogsKt.passwordButtonText(text, (ComposeContext) composer, (Integer) changed);
            case 16:
                return HelpScreenKt.helpTitleText(text, (ComposeContext) composer, (Integer) changed);
            case 17:
                return HelpScreenKt.helpBodyText(text, (ComposeContext) composer, (Integer) changed);
            case 18:
                return HelpScreenKt.questionText(text, (ComposeContext) composer, (Integer) changed);
            case 19:
                return HelpScreenKt.answerText(text, (ComposeContext) composer, (Integer) changed);
            case 20:
                return IconSettingsKt.iconOptionText(text, (ComposeContext) composer, (Integer) changed);
            case 21:
                return MainWrappedScreenKt.headlineText(text, (ComposeContext) composer, (Integer) changed);
            case 22:
                return MainWrappedScreenKt.statLabelText(text, (ComposeContext) composer, (Integer) changed);
            case 23:
                return MainWrappedScreenKt.statValueText(text, (ComposeContext) composer, (Integer) changed);
            case 24:
                return MainWrappedScreenKt.captionText(text, (ComposeContext) composer, (Integer) changed);
            case 25:
                return NewHomeKt.homeLabelText(text, (ComposeContext) composer, (Integer) changed);
            case 26:
                return PinItemRequestActivityKt.requestTitleText(text, (ComposeContext) composer, (Integer) changed);
            case 27:
                return PinItemRequestActivityKt.requestButtonText(text, (ComposeContext) composer, (Integer) changed);
            case 28:
                return ScenesScreenKt.sceneTitleText(text, (ComposeContext) composer, (Integer) changed);
            // Reached by type 29 and by any other value, so an unknown type still renders through
            // sceneNameText.
            default:
                return ScenesScreenKt.sceneNameText(text, (ComposeContext) composer, (Integer) changed);
        }
    }
}
