/*
 * Runs one of four text-field actions on a shared TextFieldController, chosen by classId: applying
 * an autofill event, collecting the current selection's text, applying a text input event, or
 * inserting text at the selection. Each branch reads the controller's fieldState and returns a
 * Boolean telling whether it acted. The insert branch sends edits through the editor session when
 * one is open, and otherwise splices the text into the controller's current value and reports it
 * through onValueChange.
 */
package unnamed;

import android.view.autofill.AutofillValue;

import java.util.List;

public final class AutofillHandler implements y92 {
    public final int classId;
    public final TextFieldController controller;

    /**
     * The receiver argument is not stored, and this constructor always selects the default branch
     * because 3 matches no case.
     */
    public AutofillHandler(TextFieldController controller, SemanticsReceiver receiver) {
        this.classId = 3;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        TextFieldController textFieldController = this.controller;
        switch (i) {
            case 0:
                AutofillEvent autofillEvent = (AutofillEvent) obj;
                FieldState fieldState = textFieldController.fieldState;
                // Both flags are set to true before the text is applied, and the same TRUE object
                // is returned as the result.
                Boolean bool = Boolean.TRUE;
                ((MutableState2) fieldState.autofillActive).setValue(bool);
                ((MutableState2) textFieldController.fieldState.dirty).setValue(bool);
                FieldState targetState = textFieldController.fieldState;
                AutofillValue autofillValue = autofillEvent.value;
                CharSequence textValue = autofillValue.isText() ? autofillValue.getTextValue() : null;
                // Calling getClass on a null reference throws NullPointerException, so an autofill
                // value that is not text fails here and never reaches applyAutofill.
                textValue.getClass();
                TextFieldController.applyAutofill(targetState, (String) textValue, textFieldController.autofillEnabled);
                return bool;
            case 1:
                List list = (List) obj;
                boolean added = false;
                // With no selection the list is left untouched and the result is false; otherwise
                // the selection text is appended once and the result is true.
                if (textFieldController.fieldState.currentSelection() != null) {
                    rs5 currentSelection = textFieldController.fieldState.currentSelection();
                    currentSelection.getClass();
                    list.add(currentSelection.text);
                    added = true;
                }
                return Boolean.valueOf(added);
            case 2:
                TextInputEvent textInputEvent = (TextInputEvent) obj;
                TextFieldController.applyAutofill(textFieldController.fieldState, textInputEvent.text, textFieldController.autofillEnabled);
                return Boolean.TRUE;
            default:
                TextInputEvent insertedEvent = (TextInputEvent) obj;
                boolean handled = false;
                // With autofill disabled nothing changes and the result is false.
                if (textFieldController.autofillEnabled) {
                    Editor editor = textFieldController.fieldState.editorSession;
                    if (editor != null) {
                        List commands = Composables.listOf(new Command[]{new ClearCompositionCommand(), new fo0(insertedEvent, 1)});
                        FieldState editedState = textFieldController.fieldState;
                        TextFormatter textFormatter = editedState.layouter;
                        fy0 onValueChange = editedState.onValueChange;
                        ButtonShape applied = textFormatter.apply(commands);
                        editor.update(null, applied);
                        onValueChange.invoke(applied);
                    } else {
                        ButtonShape currentValue = textFieldController.currentValue;
                        String text = currentValue.annotated.text;
                        // The selection packs the start in the high 32 bits and the end in the low
                        // 32 bits, which the next line unpacks.
                        long selection = currentValue.selection;
                        int ignored = TextRanges.defaultValue;
                        String replaced = wj5.d1(text, (int) (selection >> 32), (int) (selection & 4294967295L), insertedEvent).toString();
                        int currentStart = (int) (textFieldController.currentValue.selection >> 32);
                        // The cursor goes just after the inserted text: start 2 and inserted text
                        // "ab" put both cursor ends at 4.
                        int length = insertedEvent.text.length() + currentStart;
                        long cursorAt = ModifierFactory.cursorAt(length, length);
                        textFieldController.fieldState.onValueChange.invoke(new ButtonShape(replaced, cursorAt, 4));
                    }
                    handled = true;
                }
                return Boolean.valueOf(handled);
        }
    }

    public AutofillHandler(TextFieldController controller, int classId) {
        this.classId = classId;
        this.controller = controller;
    }
}
