/*
 * Applies committed text to an editing buffer by replacing the active composition, or the
 * selection when there is none, and then placing a collapsed cursor relative to the inserted text.
 * equals, hashCode and toString all work from the text and the cursor offset.
 */
package unnamed;

public final class CommitTextCommand implements TextEditCommand {
    public final TextHolder textHolder;

    public final int newCursorPosition;

    public CommitTextCommand(String text, int newCursorPosition) {
        this(new TextHolder(text), newCursorPosition);
    }

    @Override
    public final void applyTo(TextEditingBuffer buffer) {
        // A compositionStart of -1 marks that no composition is active.
        if (buffer.compositionStart != -1) {
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, textHolder.text);
        } else {
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, textHolder.text);
        }

        // A selection that is not collapsed after the replace gives a base of -1, which the clamp
        // below raises to 0 or more.
        int cursorPos = buffer.selectionStart == buffer.selectionEnd ? buffer.selectionEnd : -1;
        // Positive offsets count from the end of the inserted text and all others from its start.
        // Example: with the cursor at 8 after inserting abc, 1 gives 8, 0 gives 5 and -2 gives 3.
        int newPos = newCursorPosition > 0
                ? cursorPos + newCursorPosition - 1
                : cursorPos + newCursorPosition - textHolder.text.length();

        newPos = SqlExecutor.clamp(newPos, 0, buffer.gapBuffer.getLength());
        buffer.setSelection(newPos, newPos);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof final CommitTextCommand that)) return false;
        return Comparisons.equal(this.textHolder.text, that.textHolder.text)
                && this.newCursorPosition == that.newCursorPosition;
    }

    @Override
    public final int hashCode() {
        int result = textHolder.text.hashCode();
        result = 31 * result + newCursorPosition;
        return result;
    }

    @Override
    public final String toString() {
        return TextAndHashHelpers.appendIntAndChar(new StringBuilder("CommitTextCommand(text='")
                        .append(textHolder.text).append("', newCursorPosition="),
                newCursorPosition, ')');
    }

    public CommitTextCommand(TextHolder textHolder, int newCursorPosition) {
        this.textHolder = textHolder;
        this.newCursorPosition = newCursorPosition;
    }
}
