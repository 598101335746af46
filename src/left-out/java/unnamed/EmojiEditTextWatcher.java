/*
 * Text watcher that, after each edit that adds at least as many characters as it removes, calls
 * the shared jn1 instance. When that instance's c() returns 1, the inserted range goes to its g
 * method. When c() returns 0 or 3, a ShowKeyboardRunnable is registered with it. processEditText
 * runs the same g pass over a whole field and then puts the selection back. The enabled flag and
 * jn1.d() gate all work in onTextChanged.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiEditTextWatcher implements TextWatcher {
    public ShowKeyboardRunnable watcher;
    public final EditText editText;
    public boolean enabled;

    public EmojiEditTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    public static void processEditText(EditText editText, int maxCharactersCount) {
        // Does nothing unless maxCharactersCount is exactly 1 and the field is attached to a
        // window.
        if (maxCharactersCount == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            int start = Selection.getSelectionStart(text);
            int end = Selection.getSelectionEnd(text);
            int len = 0;
            jn1 processor = jn1.a();
            if (text != null) {
                len = text.length();
            }

            processor.g(0, len, 0, text);
            // The selection saved before g is put back; a negative start or end counts as missing,
            // so only the valid side is restored.
            if (start >= 0 && end >= 0) {
                Selection.setSelection(text, start, end);
            } else if (start >= 0) {
                Selection.setSelection(text, start);
            } else if (end >= 0) {
                Selection.setSelection(text, end);
            }

        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        EditText editText = this.editText;
        // before <= count skips edits that shrink the text, and s must be Spannable because case 1
        // casts it.
        if (!editText.isInEditMode() && this.enabled && jn1.d() && before <= count && s instanceof Spannable) {
            switch (jn1.a().c()) {
                case 0:
                case 3:
                    jn1 registrar = jn1.a();
                    // One runnable is built lazily and reused for every later registration.
                    if (this.watcher == null) {
                        this.watcher = new ShowKeyboardRunnable(editText);
                    }

                    registrar.h(this.watcher);
                    break;
                case 1:
                    Spannable span = (Spannable) s;
                    jn1 processor = jn1.a();
                    // Only the inserted characters are processed, so typing 3 characters at offset
                    // 5 passes the range 5 to 8.
                    int end = start + count;
                    processor.g(start, end, 0, span);
                case 2:
            }

        }
    }

    public void afterTextChanged(Editable s) {
    }
}
