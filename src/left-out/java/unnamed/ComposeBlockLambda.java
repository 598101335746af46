/*
 * Packs seven different two-argument callbacks into one class. Each constructor records a case
 * number, up to four captured objects and one boolean, and invoke switches on that number to cast
 * the captures back and call the matching screen function. Cases 0 and 6 are composable bodies
 * that take a ComposerImpl and an int of change flags. Cases 1, 2, 4 and 5 pass a Composer and
 * that int straight on to a screen function, and case 3 takes an AppEntity and a
 * SystemShortcutInfo instead. The slot that holds a given capture differs from case to case, so
 * each constructor and its switch branch must agree on slots.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.data.local.model.GestureType;
import com.welrovan.hype.data.local.model.IconSettings;
import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.presentation.globalsearch.ContactSearchResult;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.elements.appgroup.GroupManageAppsSheetKt;
import com.welrovan.hype.presentation.phiWidgets.event.EventCounterKt;
import com.welrovan.hype.presentation.settings.dialogs.DoubleTapDialogKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsViewModel;
import com.welrovan.hype.utility.SystemShortcutInfo;

public final class ComposeBlockLambda implements Function2 {

    /**
     * Picks the branch in invoke. Only the constructors set it, to a value from 0 through 6, and 6
     * is served by the default branch.
     */
    public final int caseId;
    /**
     * Untyped capture slots whose meaning depends on caseId; for example, first holds a Function0
     * in cases 0, 1, 4 and 5 but a GestureType in case 3. If a slot and its case disagree, the
     * cast in invoke throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * The one boolean capture in every case; each branch passes it on at a fixed argument
     * position.
     */
    public final boolean flag;

    /**
     * Case 0: an icon button built from a click action, a modifier, the boolean and text content
     * made from the style and the string.
     */
    public ComposeBlockLambda(Function0 function0, Modifier modifier, boolean z, TextStyleSpec textStyleSpec, String str) {
        this.caseId = 0;
        this.first = function0;
        this.second = modifier;
        this.flag = z;
        this.third = textStyleSpec;
        this.fourth = str;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return switch(this.caseId) {
            case 0 -> {
                Function0 function0 = (Function0)this.first;
                Modifier modifier = (Modifier)this.second;
                TextStyleSpec textStyleSpec = (TextStyleSpec)this.third;
                String string = (String)this.fourth;
                ComposerImpl composer2 = (ComposerImpl)o;
                int n2 = (Integer)o1;
                // The low bit of the flags, and whether the low two bits differ from 2, decide
                // whether to emit content or skip. For example, n2 = 2 passes (0, false) and n2 =
                // 3 passes (1, true). When the runtime declines, skipToGroupEnd keeps the earlier
                // output.
                if (composer2.shouldCompose(n2 & 1, (n2 & 3) != 2)) {
                    // Wraps the style and the string in a ContentLambda, makes it a
                    // ComposableLambda tied to this composer, and hands it to iconButton as the
                    // button's content.
                    ComposableLambda composableLambda = ComposableLambdaFactory.create(-1301085432, composer2, new ContentLambda(14, textStyleSpec, string));
                    IconButtonHost.iconButton(function0, modifier, this.flag, null, null, composableLambda, composer2, 1572864, 56);
                } else {
                    composer2.skipToGroupEnd();
                }
                // A composable body returns Unit whether it emitted content or skipped.
                yield Unit.INSTANCE;
            }
            // Case 1: the constructor puts the first string in fourth and the second in second,
            // and they are read back in that same order, so doubleTapOptionContent sees them as
            // passed.
            case 1 -> {
                boolean bl = this.flag;
                Function0 function0 = (Function0)this.first;
                String string = (String)this.fourth;
                String string2 = (String)this.second;
                AnimatedInt animatedInt = (AnimatedInt)this.third;
                Composer composer3 = (Composer)o;
                int n3 = (Integer)o1;
                yield DoubleTapDialogKt.doubleTapOptionContent(bl, function0, string, string2, animatedInt, composer3, n3);
            }
            // Case 2: the five captures are forwarded in constructor order, followed by the
            // composer and the flags.
            case 2 -> {
                ComposableFunction composableFunction = (ComposableFunction)this.first;
                MutableState mutableState = (MutableState)this.second;
                IntState intState = (IntState)this.third;
                MutableState mutableState2 = (MutableState)this.fourth;
                boolean bl = this.flag;
                Composer composer4 = (Composer)o;
                int n4 = (Integer)o1;
                yield EventCounterKt.eventCounterContent(composableFunction, mutableState, intState, mutableState2, bl, composer4, n4);
            }
            // Case 3 is not composable: its two arguments are the chosen app and shortcut, and
            // they follow the five captures into GestureBindingSelection.
            case 3 -> {
                GestureType gestureType = (GestureType)this.first;
                boolean bl = this.flag;
                GestureSettingsViewModel gestureSettingsViewModel = (GestureSettingsViewModel)this.second;
                MutableState mutableState = (MutableState)this.third;
                MutableState mutableState3 = (MutableState)this.fourth;
                AppEntity appEntity = (AppEntity)o;
                SystemShortcutInfo systemShortcutInfo = (SystemShortcutInfo)o1;
                yield GestureSettingsKt.GestureBindingSelection(gestureType, bl, gestureSettingsViewModel, mutableState, mutableState3, appEntity, systemShortcutInfo);
            }
            // Case 4: the two Function0 captures sit in first and fourth and become the third and
            // fifth arguments of contactItem.
            case 4 -> {
                boolean bl = this.flag;
                ContactSearchResult contactSearchResult = (ContactSearchResult)this.second;
                Function0 function0 = (Function0)this.first;
                Context context = (Context)this.third;
                Function0 function02 = (Function0)this.fourth;
                Composer composer5 = (Composer)o;
                int n5 = (Integer)o1;
                yield GlobalSearchScreenKt.contactItem(bl, contactSearchResult, function0, context, function02, composer5, n5);
            }
            // Case 5: the app and the icon settings use slots third and fourth, which leaves first
            // and second for the action and the modifier, as in case 0.
            case 5 -> {
                AppEntity appEntity = (AppEntity)this.third;
                IconSettings iconSettings = (IconSettings)this.fourth;
                boolean bl = this.flag;
                Function0 function0 = (Function0)this.first;
                Modifier modifier = (Modifier)this.second;
                Composer composer6 = (Composer)o;
                int n6 = (Integer)o1;
                yield GroupManageAppsSheetKt.renderManageAppsRow(appEntity, iconSettings, bl, function0, modifier, composer6, n6);
            }
            // Reached only by caseId 6, the one value that no case label above matches.
            default -> {
                StyleSource styleSource = (StyleSource)this.first;
                ItemListState itemListState = (ItemListState)this.second;
                ItemActions itemActions = (ItemActions)this.third;
                boolean bl = this.flag;
                ReorderCallbackHolder reorderCallbackHolder = (ReorderCallbackHolder)this.fourth;
                ComposerImpl composer7 = (ComposerImpl)o;
                int n7 = (Integer)o1;
                // Same skip test as case 0, applied to this call's flags.
                if (composer7.shouldCompose(n7 & 1, (n7 & 3) != 2)) {
                    ColorPalette colorPalette = Palettes.defaultPalette;
                    // Builds the row content from the list state, the actions, the reorder holder
                    // and the flag, then supplies colorPalette for styleSource.local while that
                    // content runs.
                    ComposableLambda composableLambda = ComposableLambdaFactory.create(-596940007, composer7, new RowContentLambda(itemListState, itemActions, reorderCallbackHolder, bl, 4));
                    LocalProviders.provide(BeanFactories.provides(styleSource.local, colorPalette), composableLambda, composer7, 56);
                } else {
                    composer7.skipToGroupEnd();
                }
                yield Unit.INSTANCE;
            }
        };
    }

    /**
     * Case 2: the event counter's content.
     */
    public ComposeBlockLambda(ComposableFunction composableFunction, MutableState mutableState, IntState intState, MutableState mutableState2, boolean z) {
        this.caseId = 2;
        this.first = composableFunction;
        this.second = mutableState;
        this.third = intState;
        this.fourth = mutableState2;
        this.flag = z;
    }

    /**
     * Case 6, handled by the default branch of invoke.
     */
    public ComposeBlockLambda(StyleSource styleSource, ItemListState itemListState, ItemActions itemActions, boolean z, ReorderCallbackHolder reorderCallbackHolder) {
        this.caseId = 6;
        this.first = styleSource;
        this.second = itemListState;
        this.third = itemActions;
        this.flag = z;
        this.fourth = reorderCallbackHolder;
    }

    /**
     * Case 3: the binding of a gesture to an app or a shortcut.
     */
    public ComposeBlockLambda(GestureType gestureType, boolean z, GestureSettingsViewModel gestureSettingsViewModel, MutableState mutableState, MutableState mutableState2) {
        this.caseId = 3;
        this.first = gestureType;
        this.flag = z;
        this.second = gestureSettingsViewModel;
        this.third = mutableState;
        this.fourth = mutableState2;
    }

    /**
     * Case 5: one row of the sheet that manages a group's apps.
     */
    public ComposeBlockLambda(AppEntity appEntity, IconSettings iconSettings, boolean z, Function0 function0, Modifier modifier) {
        this.caseId = 5;
        this.third = appEntity;
        this.fourth = iconSettings;
        this.flag = z;
        this.first = function0;
        this.second = modifier;
    }

    /**
     * Case 1: one option inside the double-tap dialog.
     */
    public ComposeBlockLambda(boolean z, Function0 function0, String str, String str2, AnimatedInt animatedInt) {
        this.caseId = 1;
        this.flag = z;
        this.first = function0;
        this.fourth = str;
        this.second = str2;
        this.third = animatedInt;
    }

    /**
     * Case 4: one contact result in the global search screen.
     */
    public ComposeBlockLambda(boolean z, ContactSearchResult contactSearchResult, Function0 function0, Context context, Function0 function02) {
        this.caseId = 4;
        this.flag = z;
        this.second = contactSearchResult;
        this.first = function0;
        this.third = context;
        this.fourth = function02;
    }
}
